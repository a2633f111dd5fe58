// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * An applet that runs a simulation inside a web page.
 */
public class LauncherApplet extends JApplet {
	protected Model _model = null;
	protected Simulation _simulation = null;
	protected View _view = null;

	/**
	 * The Frame that holds the applet, or null when it is in none.
	 */
	public Frame getParentFrame() {
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class,this);
	}

	/**
	 * Moves the content of the named window of the view into the applet.
	 * @return the content moved
	 */
	public Component captureWindow(View _aView, String _name) {
		Component content = ((JFrame) _aView.getVisual(_name)).getContentPane();
		getContentPane().add(content,BorderLayout.CENTER);
		validate();
		return content;
	}
}
