package velroRix;

import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.colos.ejs.external.ExternalApp;
import org.colos.ejs.external.ExternalAppsHandler;
import org.colos.ejs.external.ExternalClient;
import org.opensourcephysics.ejs.LauncherApplet;
import org.opensourcephysics.ejs.Model;
import org.opensourcephysics.ejs.Simulation;
import org.opensourcephysics.ejs.View;
import org.opensourcephysics.ejs.control.MethodWithOneParameter;

/**
 * A class to implement the Model of the model-view-simulation triplet.
 * It implements the Model and ExternalClient interfaces and contains the variables exposed in the EJS file.
 */
public class VelroRix 
		implements Model, ExternalClient
	{
// --------------------------
// Instance Variables
// --------------------------

public VelroRixSimulation _simulation = null;
public VelroRixView _view = null;
/**
 * Always refers to this instance, so code written against the name _model also works inside the
 * model itself.
 */
public VelroRix _model = this;
/**
 * Holds the caller's array itself, not a copy. It is null when the applet builds this model.
 */
private String [] __theArguments = null;

/**
 * The main applet that is running this simulation.
 */
static LauncherApplet __theMainApplet = null;

/**
 * The main applet that may or may not be running this simulation.
 */
private LauncherApplet __theApplet = null;

/**
 * A method to invoke only during the start of the simulation.
 */
public MethodWithOneParameter __initMethod = null;

// --------------------------
// Static methods
// --------------------------

/**
 * Gets the name of the Easy Java Simulations xml file for this application.
 * @return the file name
 */
static public String _getEjsModel () {
  return "VelroRix.xml";
}

/**
 * Gets the name of the Easy Java Simulations resources for this application.
 * @return the resources names
 */
static public ArrayList _getEjsResources () {
  // No extra resources are listed, so the list is always empty.
  return new ArrayList();
}

/**
 * A static main method for possible cmdline execution.
 * @param allArgs String[]
 */
static public void main(String[] allArgs) {
  new VelroRix(allArgs);
}

// --------------------------
// Constructors
// --------------------------

/**
 * Construct this simulation as a stand-alone application.
 * @param allArgs String[]
 */
public VelroRix(String[] allArgs) {
  // With no window name, frame, codebase or applet, this runs stand-alone, and _isApplet() then
  // returns false.
  this(null,null,null,null,allArgs);
}

/**
 * Construct this simulation under a given set of conditions.
 * @param _windowName String
 * @param _animationFrame Frame
 * @param _codebase URL
 * @param _launcherApplet LauncherApplet
 * @param _allArgs  String[]
 */
public VelroRix(String _windowName, Frame _animationFrame, URL _codebase, LauncherApplet _launcherApplet, String[] _allArgs) {
  // Field initializers, including _external and the variable defaults, run right after this call.
  // Both therefore exist before the simulation below reads the model.
  super();
  // Create the arguments variable
  __theArguments = _allArgs;
  __theApplet = _launcherApplet;
  NumberFormat numfor = NumberFormat.getInstance();
  if (numfor instanceof DecimalFormat) ((DecimalFormat)numfor).getDecimalFormatSymbols().setDecimalSeparator('.');
  // create the simulation and view 
  _simulation = new VelroRixSimulation(this,_windowName,_animationFrame,_codebase);
  _view = (VelroRixView) _simulation.getView();
  // process the arguments
  _simulation.processArguments(_allArgs);
}

//---------------------------------------------------------------------
// Overridden Methods
//--------------------------------------------------------------------- 

/**
 * Gets the view for this model.
 * @return View
 */
public View getView () {
  return _view;
}

/**
 * Gets the simulation for this model.
 * @return Simulation
 */
public Simulation getSimulation () {
  return _simulation;
}

/**
 * Gets the applet that is running this model (if it is an applet).
 * @return LauncherApplet
 */
public LauncherApplet _getApplet () {
  return __theApplet;
}

// --------------------------
// External values and methods
// --------------------------

  /**
   * Transfers control to an instance of a 'play' simulation.
   */
  public void _play() {
    _simulation.play();
  }

  /**
   * Transfers control to an instance of a 'pause' simulation.
   */
  public void _pause() {
    _simulation.pause();
  }

  /**
   * Advances the simulation one step.
   */
  public void _step() {
    _simulation.step();
  }

  /**
   * Sets the fps of the simulation.
   * @param _FPS int
   */
  public void _setFPS(int _FPS) {
    _simulation.setFPS(_FPS);
  }

  /**
   * Sets the delay of the simulation.
   * @param _delay int
   */
  public void _setDelay(int _delay) {
    _simulation.setDelay(_delay);
  }

  /**
   * Sets the stepsPerDisplay value of the simulation.
   * @param _stepsPerDisplay int
   */
  public void _setStepsPerDisplay(int _stepsPerDisplay) {
    _simulation.setStepsPerDisplay(_stepsPerDisplay);
  }

  /**
   * Sets the updateView value of the simulation.
   * @param _updateView boolean
   */
  public void _setUpdateView(boolean _updateView) {
    _simulation.setUpdateView(_updateView);
  }

  /**
   * Resets the model using the initial values.
   */
  public void _reset() {
  	// The external handler is reset before the model variables. The init method runs last, so it
  	// sees the freshly reset values. __initMethod stays null unless assigned from outside; if set,
  	// it is called with 0 and this model.
  	_external.reset();
    _simulation.reset();
    if(__initMethod!=null) __initMethod.invoke(0,this);
  }

  /**
   * Safely initializes the model and view.
   */
  public void _initialize() {
  	// Unlike _reset(), this never invokes the init method.
  	_external.reset();
    _simulation.initialize();
  }

  /**
   * Alerts the user.
   * @param _windowName String
   * @param _title String
   * @param _alert String
   */
  public void _alert(String _windowName, String _title, String _alert) {
    // With a view, the dialog is placed relative to the named window. Without one, it is placed
    // relative to the simulation's parent component.
    if(_view!=null) JOptionPane.showMessageDialog(_view.getVisual(_windowName),_alert,_title,JOptionPane.INFORMATION_MESSAGE);
    else JOptionPane.showMessageDialog(_simulation.getParentComponent(),_alert,_title,JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Prints a message.
   * @param _message String
   */
  public void _print(String _message) {
    if(_view!=null) _view.print(_message);
    else System.out.print(_message);
  }

  /**
   * Prints a line in the textFrame.
   * @param _message String
   */
  public void _println(String _message) {
    if(_view!=null) _view.println(_message);
    else System.out.println(_message);
  }

  /**
   * Moves to new line in the textFrame.
   */
  public void _println() {
    if(_view!=null) _view.println();
    else System.out.println();
  }

  /**
   * Clears all messages in the textFrame.
   */
  public void _clearMessages() {
    if(_view!=null) _view.clearMessages();
  }

  /**
   * Formats a double to String.
   * @param _value double
   * @param _pattern String
   * @return String
   */
  public String _format(double _value, String _pattern) {
    // A new formatter is built on every call with the default locale's symbols, and an invalid
    // pattern throws IllegalArgumentException. For example, _format(0.016, "0.00") gives "0.02"
    // where the locale uses '.'.
    return new DecimalFormat(_pattern).format(_value);
  }

  /**
   * Gets a named parameter.
   * @param _parameterName String
   * @return String
   */
  public String _getParameter(String _parameterName) {
    // Applet parameters take precedence: when running as an applet, the command-line arguments are
    // never consulted.
    if(__theApplet!=null) return __theApplet.getParameter(_parameterName);
    if(__theArguments==null) return null;
    // check if it is a flag-style argument
    for(int i=0; i<__theArguments.length; i++) {
      // Flags have the form "-name value", so with {"-dt","0.01"}, _getParameter("dt") returns
      // "0.01". The first match wins, and a flag in last place with no following value is passed
      // over.
      if(__theArguments[i].equals("-"+_parameterName)  &&  i+1<__theArguments.length) return __theArguments[i+1];
    }
    // Also reached when the name never appears.
    return null;
  }

  /**
   * Gets command-line arguments.
   * @return String[]
   */
  public String[] _getArguments() {
    // The stored array itself is returned, so changes made by the caller are seen by
    // _getParameter.
    return __theArguments;
  }

  /**
   * Returns true if model is playing.
   * @return boolean
   */
  public boolean _isPlaying() {
    return _simulation.isPlaying();
  }

  /**
   * Returns true if model is paused.
   * @return boolean
   */
  public boolean _isPaused() {
    return _simulation.isPaused();
  }

  /**
   * Returns true if this is an applet.
   * @return boolean
   */
  public boolean _isApplet() {
    // Applet mode depends only on whether a launcher applet was passed to the constructor.
    return __theApplet!=null;
  }

  /**
   * Pops up the control panel for the model in Ejs.
   * @param _password String
   */
  public void _ejsPopup(String _password) {
    _simulation.ejsPopup(_password);
  }

  /**
   * Pops up the script window for the model in Ejs.
   * @param _password String
   */
  public void _ejsEval(String _password) {
    _simulation.ejsEval(_password);
  }

  /**
   * Executes a ejsCommand to the model.
   * @param _args String[]
   */
  public void _ejsCommand(String[] _args) {
    _simulation.ejsCommand(_args);
  }

  /**
   * Executes a ejsCommand to the model.
   * @param _command String
   * @param _arguments String[]
   */
  public void _ejsCommand(String _command, String[] _arguments) {
    _simulation.ejsCommand(_command,_arguments);
  }

  /**
   * Sets the component relative to which error messages are displayed.
   * @param _windowName String
   */
  public void _setParentComponent(String _windowName) {
    _simulation.setParentComponent(_windowName);
  }

  /**
   * Saves view as an image.
   * @param _fileName String
   * @param _element String
   * @return boolean
   */
  public boolean _saveImage(String _fileName, String _element) {
    return _simulation.saveImage(_fileName, _element);
  }

  /**
   * Saves the current state to a file chosen by the user.
   * @param _fileName String
   * @return boolean
   */
  public boolean _saveState(String _fileName) {
    return _simulation.saveState(_fileName);
  }

  /**
   * Saves the current information from the variables to a file chosen by the user.
   * @param _fileName String
   * @param _variables String
   * @return boolean
   */
  public boolean _saveVariables(String _fileName, String _variables) {
    return _simulation.saveVariables(_fileName, _variables);
  }

  /**
   * Saves the current information from the variables to a file chosen by the user.
   * @param _fileName String
   * @param _variablesNames ArrayList
   * @return boolean
   */
  public boolean _saveVariables(String _fileName, ArrayList _variablesNames) {
    return _simulation.saveVariables(_fileName, _variablesNames);
  }

  /**
   * Saves the indicated text to a file chosen by the user.
   * @param _fileName String
   * @param _textToSave String
   * @return boolean
   */
  public boolean _saveText(String _fileName, String _textToSave) {
    return _simulation.saveText(_fileName, _textToSave);
  }

  /**
   * Saves the indicated text to a file chosen by the user.
   * @param _fileName String
   * @param _textToSave StringBuffer
   * @return boolean
   */
  public boolean _saveText(String _fileName, StringBuffer _textToSave) {
    return _simulation.saveText(_fileName, _textToSave);
  }

  /**
   * Reads the state from a file.
   * @param _fileName String
   * @return boolean
   */
  public boolean _readState(String _fileName) {
    return _simulation.readState(_fileName);
  }

  /**
   * Reads the values of variables from a file.
   * @param _fileName String
   * @param _variables String
   * @return boolean
   */
  public boolean _readVariables(String _fileName, String _variables) {
    return _simulation.readVariables(_fileName,null,_variables);
  }

  /**
   * Reads the values of variables from a file.
   * @param _fileName String
   * @param _variablesNames ArrayList
   * @return boolean
   */
  public boolean _readVariables(String _fileName, ArrayList _variablesNames) {
    return _simulation.readVariables(_fileName,null,_variablesNames);
  }

  /**
   * Reads and returns the content of a file as a String with the lines separated by the system newline character.
   * @param _fileName String
   * @return String
   */
  public String _readText(String _fileName) {
    return _simulation.readText(_fileName);
  }

  /**
   * Sets a variable in an object given a string name and a string value.
   * @param _variableName String
   * @param _type (int, double, String, boolean)
   * @param _value String
   * @return boolean
   */
  public boolean _setVariables(String _variableName, String _type, String _value) {
    return _simulation.setVariables(_variableName,_type,_value);
  }

  /**
   * Sets several variables.
   * @param _variableList String
   * @return boolean
   */
  public boolean _setVariables(String _variableList) {
    return _simulation.setVariables(_variableList);
  }

  /**
   * Gets a variable as a string in an object given a string name.
   * @param _variableName String
   * @return String
   */
  public String _getVariables(String _variableName) {
    return _simulation.getVariable(_variableName);
  }

  /**
   * Clears all drawing elements from the view
   */
  public void _clearView(){
  	if(_view!=null) _view.initialize();
  }
  
  /**
   * Reinitialises the view after a reset
   */
  public void _resetView(){
  	// The view is reset before it is initialized; _clearView() does only the second part.
  	if(_view!=null){
  		_view.reset();
  		_view.initialize();
  	}
  }
  
  /**
   * Executed when the application is in the process of closing.
   */
  public void _onExit() {
    // The simulation is shut down first, and only then are the external applications told to quit.
    _simulation.onExit();
    _external.quit();
  }

  /**
   * Resets the initial conditions of the external applications.
   */
  public void _resetSolvers() {
  	// Only the external handler is touched here; the model variables keep their values.
  	_external.resetIC();
  }

  /**
   * Resets the initial conditions of the solvers.
   */
  public void _resetIC() {
  	// Both names lead to the same call.
  	_resetSolvers();
  }
  
  /**
   * Gets the command to initialize the external application
   */
  public String _externalInitCommand (String filePath) {
    return "";
  }

  /**
   * Sends the values to the external application
   */
  synchronized public void _externalSetValues (boolean initialize, ExternalApp app) {
  }
  
  /**
   * Updates the model with values from the external application
   */
  synchronized public void _externalGetValues (boolean initialize, ExternalApp app) {
  }
  
  /**
   * Updates the model with values from the external application and refresh the display
   */
  synchronized public void _externalGetValuesAndUpdate (boolean initialize, ExternalApp app) {
  	// Values are pulled from the external application before the display is refreshed. The body of
  	// _externalGetValues is empty.
  	_externalGetValues(initialize, app);
    _simulation.update();
  }
  
  /**
   * The external applications handler
   */
  private ExternalAppsHandler _external = new ExternalAppsHandler(this);
	
//----------------------------------------------------------------
// Variables
//----------------------------------------------------------------

// ------ Variable declaration ---------
public double x= -0.0013913043478260834;
/**
 * These defaults are repeated in reset(), and the two lists must be changed together.
 */
public double y= 0.034220532319391594;
public double t= 0;
public double dt= 0.008;
public double v0= 1;
public double v= 0;
public double x2= 0;
public double y2= -0.2;
public double v02= 0.1;
public double v2= 0;

// ------ Method declarations ---------
public void _evolution1()
  {
  // x2 is computed from t before t advances, while x uses the advanced t, so x2 lags x by one
  // step. From reset (t = 0), step 1 gives x2 = 0, t = 0.008, x = 0.008. Step 2 gives x2 =
  // 0.1*0.008 + 0.008*0.008 = 0.000864, t = 0.016, x = 0.016.
  x2 = (0+(((v02)*(t))+(((1))*(t)*(t))));
  t = (t+dt);
  // y2 and y are held constant, so both balls move only horizontally.
  y2 = (((-0.2)));
  // x depends only on v0 and t, so the declared and reset values of x and y are overwritten on the
  // first step.
  x = (((0+((v0)*(t))))+0.0);
  y = 0;
  }

/**
 * Event handler for play
 */
public void _method_for_Play_action(){
// These handlers are called by name from the buttons' action properties in the view. Renaming one
// breaks its button.
_play();
}

/**
 * Event handler for pause
 */
public void _method_for_Pause_action(){
_pause();
}

/**
 * Event handler for reset
 */
public void _method_for_Reset_action(){
_reset();
}

/**
 * Resets the simulation context to an initial state.
 */

public synchronized void reset () {
// ------ Variable initialization ---------
  x = (-0.0013913043478260834);
  y = (0.034220532319391594);
  t = (0);
  dt = (0.008);
  v0 = (1);
  v = (0);
  x2 = (0);
  y2 = (-0.2);
  v02 = (0.1);
  v2 = (0);
}


/**
 * Initializes the simulation context.
 */
public synchronized void initialize() {
  // Only the external solvers are reset here; the model variables keep their values.
  _resetSolvers();
}

/**
 * Evolves the simulation context one step forward in time.
 */
public synchronized void step() {
  // Each call advances t by exactly dt.
  _evolution1();
}


/**
 * Updates the view with the latest data from the simulation context.
 */
public synchronized void update () {
}

//----------------------------------------------------------------
// Free memory
//----------------------------------------------------------------

  /**
   * Free memory and thread resources.
   */
public void _freeMemory(){

    // Now force gc()
    System.gc();

  }


} // end of VelroRix class
