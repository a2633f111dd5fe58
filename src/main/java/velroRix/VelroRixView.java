/*
 * Binds the public double fields of a VelroRix model to Swing and drawing elements. The
 * constructor registers the simulation and model as targets "_simulation" and "_model" so that
 * string properties such as button actions resolve to their methods. It then resets the model,
 * builds the elements and pushes the first values. update copies every model variable into the
 * control, while read(String) copies one named variable back into the model.
 */
package velroRix;

import java.awt.Frame;
import java.net.URL;

import org.opensourcephysics.ejs.View;
import org.opensourcephysics.ejs.control.EjsControl;

/**
 * A class to describe the view of the VelroRix.
 */
class VelroRixView extends EjsControl implements View {
	
	private VelroRixSimulation _simulation = null;
	private VelroRix _model = null;
	
public VelroRixView(VelroRixSimulation _simulation, String _viewName, Frame _frame) {
	super(_simulation,_viewName,_frame);
	this._simulation = _simulation; this._model = (VelroRix) _simulation.getModel();
	addTarget("_simulation",_simulation);
	addTarget("_model",_model);
	// The model is reset before the elements exist, so createControl and the first update see the
	// initial values, such as x2 = 0 and y2 = -0.2.
	_model.reset(); initialize();
	// Simulation updating is switched off while the elements are created and first updated, and
	// switched back on only afterwards.
	setUpdateSimulation(false);
	// When the jnlp.codebase property is unset, new URL(null) throws MalformedURLException, which
	// is caught here, so the user codebase is simply left unset.
	try { setUserCodebase(new URL(System.getProperty("jnlp.codebase")));} catch(Exception exc) {}
	createControl(); update(); setUpdateSimulation(true); 
	// Each listener is registered under the same names that read(String) and update use; a name
	// added to the model needs an entry in all three places.
	addListener("x","apply(\"x\")");
	addListener("y","apply(\"y\")");
	addListener("t","apply(\"t\")");
	addListener("dt","apply(\"dt\")");
	addListener("v0","apply(\"v0\")");
	addListener("v","apply(\"v\")");
	addListener("x2","apply(\"x2\")");
	addListener("y2","apply(\"y2\")");
	addListener("v02","apply(\"v02\")");
	addListener("v2","apply(\"v2\")");
}

public void read(){
}

/**
 * Any name outside the ten listed ones changes nothing, and since the names are distinct each call
 * writes at most one field.
 */
public void read(String _comm){
	if ("x".equals(_comm)) {
		_model.x = getDouble("x");
	}
	if ("y".equals(_comm)) {
		_model.y = getDouble("y");
	}
	if ("t".equals(_comm)) {
		_model.t = getDouble("t");
	}
	if ("dt".equals(_comm)) {
		_model.dt = getDouble("dt");
	}
	if ("v0".equals(_comm)) {
		_model.v0 = getDouble("v0");
	}
	if ("v".equals(_comm)) {
		_model.v = getDouble("v");
	}
	if ("x2".equals(_comm)) {
		_model.x2 = getDouble("x2");
	}
	if ("y2".equals(_comm)) {
		_model.y2 = getDouble("y2");
	}
	if ("v02".equals(_comm)) {
		_model.v02 = getDouble("v02");
	}
	if ("v2".equals(_comm)) {
		_model.v2 = getDouble("v2");
	}
}

/**
 * Pushes the playing and paused flags and all ten variables before the superclass update, so the
 * elements draw current model values.
 */
public void update(){
	setValue("_isPlaying",_simulation.isPlaying());
	setValue("_isPaused",_simulation.isPaused());
	setValue("x",_model.x);
	setValue("y",_model.y);
	setValue("t",_model.t);
	setValue("dt",_model.dt);
	setValue("v0",_model.v0);
	setValue("v",_model.v);
	setValue("x2",_model.x2);
	setValue("y2",_model.y2);
	setValue("v02",_model.v02);
	setValue("v2",_model.v2);
	super.update();
}

private void createControl() {
	// An invisible 100 by 100 frame with waitForReset set is created before the main window.
	addNamed("org.opensourcephysics.ejs.control.swing.ControlFrame","_TOP_SECRET_")
		.setProperty("waitForReset","true")
		.setProperty("visible","false")
		.setProperty("background","green")
		.setProperty("size","100,100");
	// Each visible text passes through translateString with a key and a default, for example
	// "View.Frame.title" falling back to "Velocities"; closing this window runs _model._onExit().
	addNamed("org.opensourcephysics.ejs.control.swing.ControlFrame","Frame")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("exit","true")
		.setProperty("onExit","_model._onExit()")
		.setProperty("waitForReset","true")
		.setProperty("title",_simulation.translateString("View.Frame.title","Velocities"))
		.setProperty("layout","border")
		.setProperty("visible","true")
		.setProperty("location","\"41,47\"")
		.setProperty("size",_simulation.translateString("View.Frame.size","\"576,593\""))
		.setProperty("background","pink");
	// With autoscaling off, the panel stays at x from -0.1 to 2.0. Blue x = v0·t with v0 = 1
	// reaches 2.0 after about 250 steps of dt = 0.008, while red x2 = 0.1·t + t² reaches 2.0 near
	// t ≈ 1.37.
	addNamed("org.opensourcephysics.ejs.control.swing.ControlDrawingPanel","DrawingPanel")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","center")
		.setProperty("parent","Frame")
		.setProperty("autoscaleX","false")
		.setProperty("autoscaleY","false")
		.setProperty("minimumX","-0.1")
		.setProperty("maximumX","2.0")
		.setProperty("minimumY","-1.0")
		.setProperty("maximumY","1.0");
	// BlueBall follows x and y, and y is set to 0 on every step, so it moves along the horizontal
	// axis.
	addNamed("org.opensourcephysics.ejs.control.displayejs.ControlParticle","BlueBall")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("parent","DrawingPanel")
		.setProperty("x","x")
		.setProperty("y","y")
		.setProperty("z","0.0")
		.setProperty("enabled","true");
	// RedBall follows x2 and y2; y2 is held at -0.2, so it runs 0.2 below the blue ball.
	addNamed("org.opensourcephysics.ejs.control.displayejs.ControlParticle","RedBall")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("parent","DrawingPanel")
		.setProperty("x","x2")
		.setProperty("y","y2")
		.setProperty("enabled","true")
		.setProperty("color","red");
	addNamed("org.opensourcephysics.ejs.control.swing.ControlPanel","ButtonPanel")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","south")
		.setProperty("parent","Frame")
		.setProperty("layout","border");
	// Each button action is an expression resolved through the "_model" target added in the
	// constructor, so it calls the model's handler methods.
	addNamed("org.opensourcephysics.ejs.control.swing.ControlButton","Play")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","west")
		.setProperty("parent","ButtonPanel")
		.setProperty("text",_simulation.translateString("View.Play.text","Play"))
		.setProperty("action","_model._method_for_Play_action()");
	addNamed("org.opensourcephysics.ejs.control.swing.ControlButton","Pause")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","center")
		.setProperty("parent","ButtonPanel")
		.setProperty("text",_simulation.translateString("View.Pause.text","Pause"))
		.setProperty("action","_model._method_for_Pause_action()");
	addNamed("org.opensourcephysics.ejs.control.swing.ControlButton","Reset")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","east")
		.setProperty("parent","ButtonPanel")
		.setProperty("text",_simulation.translateString("View.Reset.text","Reset"))
		.setProperty("action","_model._method_for_Reset_action()");
	// The graph's time axis spans -0.1 to 1.5 and its position axis -0.5 to 1.5, with autoscaling
	// off.
	addNamed("org.opensourcephysics.ejs.control.swing.ControlPlottingPanel","Graph")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("position","north")
		.setProperty("parent","Frame")
		.setProperty("title",_simulation.translateString("View.Graph.title","P-T Graph"))
		.setProperty("axesType","Cartesian2")
		.setProperty("titleX",_simulation.translateString("View.Graph.titleX","Time"))
		.setProperty("titleY",_simulation.translateString("View.Graph.titleY","Position"))
		.setProperty("autoscaleX","false")
		.setProperty("autoscaleY","false")
		.setProperty("minimumX","-0.1")
		.setProperty("maximumX","1.5")
		.setProperty("minimumY","-0.5")
		.setProperty("maximumY","1.5");
	// Unlike RedTrace and BlueTrace, this trace has no x or y property set.
	addNamed("org.opensourcephysics.ejs.control.displayejs.ControlTrace","Trace")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("parent","Graph")
		.setProperty("norepeat","true")
		.setProperty("connected","true");
	addNamed("org.opensourcephysics.ejs.control.displayejs.ControlTrace","RedTrace")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("parent","Graph")
		.setProperty("x","t")
		.setProperty("y","x2")
		.setProperty("norepeat","true")
		.setProperty("connected","true")
		.setProperty("color","red");
	// Because x = v0·t with v0 = 1, the blue trace plots position equal to time, a straight
	// diagonal line.
	addNamed("org.opensourcephysics.ejs.control.displayejs.ControlTrace","BlueTrace")
		.setProperty("_ejs_SecondAction_","updateAfterModelAction()")
		.setProperty("parent","Graph")
		.setProperty("x","t")
		.setProperty("y","x")
		.setProperty("norepeat","true")
		.setProperty("connected","true")
		.setProperty("color","blue");
}

}
