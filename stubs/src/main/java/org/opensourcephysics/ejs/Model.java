// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs;

/**
 * The model of the model-view-simulation triplet: the variables and how they evolve.
 */
public interface Model {
	public Simulation getSimulation();
	public View getView();
	public void reset();
	public void initialize();
	public void step();
	public void update();
}
