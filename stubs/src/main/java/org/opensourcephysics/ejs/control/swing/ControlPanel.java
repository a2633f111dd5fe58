// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;

import javax.swing.JPanel;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A panel that holds other elements in its layout.
 */
public class ControlPanel extends ControlElement {
	private final JPanel panel = new JPanel();

	public Component getVisual() { return panel; }
}
