// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A window. Closing it runs its "onExit" action, then ends the program when "exit" is true.
 */
public class ControlFrame extends ControlElement {
	private final JFrame frame = new JFrame();
	private boolean show = false;
	{
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent _event) {
				if (props.get("onExit")!=null) control.invokeAction(props.get("onExit"));
				frame.setVisible(false);
				if ("true".equals(props.get("exit"))) System.exit(0);
			}
		});
	}

	public Component getVisual() { return frame; }

	// A window shown before its location and size are set may lose them to the window system,
	// so it shows at the view's first update, once all its properties are set.
	public void update() { if (show) { show = false; frame.setVisible(true); } }

	protected void set(String _property, String _value) {
		String[] pair = _value.split(",");
		switch (_property) {
			case "title": frame.setTitle(_value); break;
			case "size": frame.setSize(Integer.parseInt(pair[0].trim()),Integer.parseInt(pair[1].trim())); break;
			case "location": frame.setLocation(Integer.parseInt(pair[0].trim()),Integer.parseInt(pair[1].trim())); break;
			case "background": frame.getContentPane().setBackground(color(_value,null)); break;
			// The window that an applet captures is never shown on its own.
			case "visible": show = !isCaptured() && Boolean.parseBoolean(_value); if (!show) frame.setVisible(false); break;
		}
	}
}
