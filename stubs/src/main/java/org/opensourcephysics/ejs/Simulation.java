// The project's replacement of the simulation runtime library (no registry serves it).
// ejsPopup, ejsEval and ejsCommand are a stand-in: the authoring program's console, which
// they would reach, does not run here.
package org.opensourcephysics.ejs;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs a model and keeps its view up to date.
 */
public abstract class Simulation {
	private Model model = null;
	private View view = null;
	private URL codebase = null;
	private Component parentComponent = null;
	private int stepsPerDisplay = 1;
	private boolean updateView = true, autoplay = false;
	private final Timer timer = new Timer(100, e -> {
		for (int i=0; i<stepsPerDisplay; i++) model.step();
		if (updateView) update();
	});

	/**
	 * The names of the view's windows.
	 */
	public abstract ArrayList getWindowsList();

	public void setCodebase(URL _codebase) { codebase = _codebase; }
	public void setModel(Model _model) { model = _model; }
	public Model getModel() { return model; }
	public void setView(View _view) { view = _view; }
	public View getView() { return view; }

// --------------------------
// Run control
// --------------------------

	public void play() { timer.start(); }
	public void pause() { timer.stop(); }
	public boolean isPlaying() { return timer.isRunning(); }
	public boolean isPaused() { return !timer.isRunning(); }
	public void setFPS(int _fps) { setDelay(1000/_fps); }
	public void setDelay(int _delay) { timer.setDelay(_delay); timer.setInitialDelay(_delay); }
	public void setStepsPerDisplay(int _steps) { stepsPerDisplay = _steps; }
	public void setUpdateView(boolean _update) { updateView = _update; }
	public void setAutoplay(boolean _autoplay) { autoplay = _autoplay; }

	public void step() {
		model.step();
		update();
	}

	public void update() {
		model.update();
		if (view!=null) view.update();
	}

	public void reset() {
		pause();
		model.reset();
		if (view!=null) view.reset();
		model.initialize();
		update();
		if (autoplay) play();
	}

	public void initialize() {
		model.initialize();
		if (view!=null) view.initialize();
		update();
	}

	/**
	 * Copies a variable from the view into the model, as a listener of the view does.
	 */
	public void apply(String _variable) {
		view.read(_variable);
		update();
	}

	/**
	 * Updates the view after a button's action, unless playing does it already.
	 */
	public void updateAfterModelAction() {
		if (!isPlaying()) update();
	}

	/**
	 * Each "-name value" pair whose name is a variable of the model sets that variable.
	 */
	public void processArguments(String[] _args) {
		if (_args==null) return;
		for (int i=0; i+1<_args.length; i++) {
			if (_args[i].startsWith("-") && field(_args[i].substring(1))!=null) setVariables(_args[i].substring(1)+"="+_args[i+1]);
		}
	}

	/**
	 * No translation ships, so the default comes back.
	 */
	public String translateString(String _key, String _default) { return _default; }

// --------------------------
// Variables by name
// --------------------------

	private Field field(String _name) {
		try {
			Field f = model.getClass().getField(_name.trim());
			Class<?> c = f.getType();
			return (c==double.class || c==int.class || c==boolean.class || c==String.class) ? f : null;
		}
		catch (Exception exc) { return null; }
	}

	private Object parse(String _type, String _value) {
		switch (_type) {
			case "int": return Integer.valueOf(_value.trim());
			case "double": return Double.valueOf(_value.trim());
			case "boolean":
				if (!_value.trim().matches("true|false")) throw new IllegalArgumentException(_value);
				return Boolean.valueOf(_value.trim());
			case "String": return _value;
			default: throw new IllegalArgumentException("type "+_type);
		}
	}

	private boolean set(String _name, String _type, String _value) {
		Field f = field(_name);
		if (f==null || _value==null) return false;
		try { f.set(model,parse(_type==null ? f.getType().getSimpleName() : _type,_value)); return true; }
		catch (Exception exc) { return false; }
	}

	/**
	 * Sets a variable of the model from a string of the given type (int, double, String or boolean).
	 */
	public boolean setVariables(String _name, String _type, String _value) {
		boolean done = set(_name,_type,_value);
		if (done) update();
		return done;
	}

	/**
	 * Sets variables from a list of name=value pairs, separated by ';' or ','.
	 */
	public boolean setVariables(String _list) {
		boolean done = true;
		for (String pair : _list.split("[;,]")) {
			int eq = pair.indexOf('=');
			done &= eq>0 && set(pair.substring(0,eq),null,pair.substring(eq+1));
		}
		update();
		return done;
	}

	public String getVariable(String _name) {
		Field f = field(_name);
		try { return f==null ? null : String.valueOf(f.get(model)); }
		catch (Exception exc) { return null; }
	}

// --------------------------
// Files
// --------------------------

	/**
	 * The named file, or one the user picks when the name is null.
	 */
	private File file(String _name, boolean _save) {
		if (_name!=null) return new File(_name);
		JFileChooser chooser = new JFileChooser();
		int answer = _save ? chooser.showSaveDialog(parentComponent) : chooser.showOpenDialog(parentComponent);
		return answer==JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private boolean write(String _name, String _text) {
		File f = file(_name,true);
		if (f==null) return false;
		try (PrintWriter out = new PrintWriter(f)) { out.print(_text); return true; }
		catch (Exception exc) { System.err.println("Could not write "+f+": "+exc); return false; }
	}

	private List<String> names(Object _variables) {
		if (_variables instanceof List) return (List<String>) _variables;
		return Arrays.asList(_variables.toString().split(","));
	}

	private List<String> allVariables() {
		List<String> list = new ArrayList<>();
		for (Field f : model.getClass().getFields()) if (field(f.getName())!=null) list.add(f.getName());
		return list;
	}

	private boolean saveVariables(String _name, List<String> _variables) {
		StringBuilder text = new StringBuilder();
		for (String v : _variables) {
			String value = getVariable(v);
			if (value==null) { System.err.println("No variable "+v); return false; }
			text.append(v.trim()).append('=').append(value).append(System.lineSeparator());
		}
		return write(_name,text.toString());
	}

	private boolean readVariables(String _name, URL _url, List<String> _variables) {
		File f = null;
		if (_name==null && (f = file(null,false))==null) return false;
		URL base = _url!=null ? _url : codebase;
		boolean done = true;
		try (InputStream in = f!=null ? new FileInputStream(f) : base!=null ? new URL(base,_name).openStream() : new FileInputStream(_name)) {
			for (String line : new BufferedReader(new InputStreamReader(in)).lines().toArray(String[]::new)) {
				int eq = line.indexOf('=');
				if (eq>0 && _variables.stream().anyMatch(v -> v.trim().equals(line.substring(0,eq)))) done &= set(line.substring(0,eq),null,line.substring(eq+1));
			}
		}
		catch (Exception exc) { System.err.println("Could not read "+(f!=null ? f : _name)+": "+exc); return false; }
		update();
		return done;
	}

	public boolean saveVariables(String _name, String _variables) { return saveVariables(_name,names(_variables)); }
	public boolean saveVariables(String _name, ArrayList _variables) { return saveVariables(_name,names(_variables)); }
	public boolean readVariables(String _name, URL _url, String _variables) { return readVariables(_name,_url,names(_variables)); }
	public boolean readVariables(String _name, URL _url, ArrayList _variables) { return readVariables(_name,_url,names(_variables)); }
	public boolean saveState(String _name) { return saveVariables(_name,allVariables()); }
	public boolean readState(String _name) { return readVariables(_name,null,allVariables()); }
	public boolean saveText(String _name, String _text) { return write(_name,_text); }
	public boolean saveText(String _name, StringBuffer _text) { return write(_name,_text.toString()); }

	public String readText(String _name) {
		File f = file(_name,false);
		if (f==null) return null;
		try { return String.join(System.lineSeparator(),Files.readAllLines(f.toPath())); }
		catch (Exception exc) { System.err.println("Could not read "+f+": "+exc); return null; }
	}

	/**
	 * Writes a PNG image of the named element of the view.
	 */
	public boolean saveImage(String _name, String _element) {
		Component c = view.getVisual(_element);
		if (c==null || c.getWidth()<=0 || c.getHeight()<=0) { System.err.println("No image of "+_element); return false; }
		BufferedImage image = new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		File f = file(_name,true);
		try { return f!=null && ImageIO.write(image,"png",f); }
		catch (Exception exc) { System.err.println("Could not write "+f+": "+exc); return false; }
	}

// --------------------------
// Windows
// --------------------------

	public void setParentComponent(Component _component) { parentComponent = _component; }
	public void setParentComponent(String _windowName) { parentComponent = view.getVisual(_windowName); }
	public Component getParentComponent() { return parentComponent; }

	/**
	 * Stops the simulation and disposes its windows.
	 */
	public void onExit() {
		pause();
		for (Object name : getWindowsList()) {
			Component c = view.getVisual((String) name);
			if (c instanceof Window) ((Window) c).dispose();
		}
	}

	/**
	 * Shows the windows that an applet did not capture.
	 */
	public void initEmersion() {
		for (Object name : getWindowsList()) {
			Component c = view.getVisual((String) name);
			if (c instanceof javax.swing.JFrame && SwingUtilities.getWindowAncestor(((javax.swing.JFrame) c).getContentPane())==c) c.setVisible(true);
		}
	}

// --------------------------
// The authoring program's console: a stand-in, since that program does not run here
// --------------------------

	public void ejsPopup(String _password) { console("popup"); }
	public void ejsEval(String _password) { console("eval"); }
	public void ejsCommand(String[] _args) { console(Arrays.toString(_args)); }
	public void ejsCommand(String _command, String[] _args) { console(_command+" "+Arrays.toString(_args)); }

	private void console(String _request) {
		System.err.println("No authoring program runs here to take: "+_request);
	}
}
