package velroRix;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import org.opensourcephysics.ejs.Simulation;

/**
 * A class to implement the Simulation of the model-view-simulation triplet
 */
class VelroRixSimulation
						extends Simulation {
                                                
/**
 * Default constructor that automatically instantiates the model and view
 */
public VelroRixSimulation(VelroRix _model, String _windowName, Frame _anAnimationFrame,URL _codebase) {
	super();
	this.setCodebase(_codebase);
	// The model must be set before the view is built, because the view constructor reads it back
	// through getModel().
	this.setModel(_model);
	_model._simulation = this;
	this.setView(_model._view = new VelroRixView(this,_windowName,_anAnimationFrame));
	this.setFPS(25);
	this.setAutoplay(false);
	// reset() runs only after the view exists.
	this.reset();
}

/**
 * Gets the windows list.
 */
public ArrayList getWindowsList () {
	ArrayList winList = new ArrayList();
	// This must match the window name given in the view's createControl().
	winList.add("Frame");
	return winList;
}

} // end of VelroRixSimulation class
