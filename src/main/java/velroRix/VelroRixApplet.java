/*
 * Starts the model as an applet: init stores this applet in the model's static field, builds a
 * VelroRix with this applet as its launcher, copies its simulation and view into inherited fields,
 * then sets the parent component and calls initEmersion; _reset, _initialize and stop forward to
 * the model, with stop running _onExit.
 */
package velroRix;

import java.awt.Component;
import java.awt.Frame;

import org.opensourcephysics.ejs.LauncherApplet;

/**
 * A class to implement an applet for this model.
 */
public class VelroRixApplet
 extends LauncherApplet
 {
	
	private Component mainComponent = null;
	
    public void init () {
    	super.init();
    	VelroRix.__theMainApplet = this;
    	// Only with a parent frame is the model's "Frame" window captured as the main component;
    	// otherwise mainComponent is still null when it is passed to setParentComponent.
    	if(getParentFrame()!=null && getParentFrame() instanceof Frame) {
      	_model = new VelroRix("Frame",getParentFrame(),getCodeBase(),this,null);
      	_simulation = _model.getSimulation(); _view = _model.getView();
      	mainComponent = captureWindow(_model.getView(),"Frame");
      }
      else {
      	_model = new VelroRix(null,null,getCodeBase(),this,null);
      	_simulation = _model.getSimulation(); _view = _model.getView();
      }
      _simulation.setParentComponent(mainComponent);
  		_simulation.initEmersion();
    }

    /**
     * Returns a reference to the main component
     */
  	public Component _getMainComponent() {
  		return mainComponent;
  	}
  	
  	/**
  	 * Resets the simulation
  	 */
  	public void _reset() {
  		((VelroRix) _model)._reset();
		} 
  	
  	/**
  	 * Reinitializes the simulation
  	 */
  	public void _initialize() {
  		((VelroRix) _model)._initialize();
		}         


    /**
     * stop.
     */
    public void stop(){
      ((VelroRix) _model)._onExit();
    }

 }
