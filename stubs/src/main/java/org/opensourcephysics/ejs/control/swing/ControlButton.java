// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;

import javax.swing.JButton;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A button that runs its "action".
 */
public class ControlButton extends ControlElement {
	private final JButton button = new JButton();
	{
		button.addActionListener(e -> act(props.get("action")));
	}

	public Component getVisual() { return button; }

	protected void set(String _property, String _value) {
		if (_property.equals("text")) button.setText(_value);
	}
}
