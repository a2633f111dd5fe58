// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs;

import java.awt.Component;

/**
 * The view of the model-view-simulation triplet, as the runtime calls it.
 */
public interface View {
	public void reset();
	public void initialize();
	public void update();
	/** Copies the view's value of the named variable into the model. */
	public void read(String _variable);
	/** The Swing component of the named element, or null. */
	public Component getVisual(String _name);
}
