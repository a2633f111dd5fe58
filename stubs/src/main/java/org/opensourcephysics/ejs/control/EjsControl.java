// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control;

import java.awt.Component;
import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A view built of named Swing elements, which draw the values of named variables.
 */
public class EjsControl {
	private Object defaultTarget;
	String mainWindowName;
	private URL userCodebase = null;
	private boolean updateSimulation = true;
	private final Map<String,Object> targets = new HashMap<>();
	private final Map<String,ControlElement> elements = new LinkedHashMap<>();
	private final Map<String,Double> values = new HashMap<>();
	private final Map<String,List<String>> listeners = new HashMap<>();
	private JTextArea messages = null;

	/**
	 * @param _defaultTarget the target of actions that name none
	 * @param _mainWindowName the window that an applet captures (never shown on its own), or null
	 * @param _frame the frame that holds the applet, or null
	 */
	public EjsControl(Object _defaultTarget, String _mainWindowName, Frame _frame) {
		defaultTarget = _defaultTarget;
		mainWindowName = _mainWindowName;
	}

	public void addTarget(String _name, Object _target) { targets.put(_name,_target); }
	public void setUpdateSimulation(boolean _update) { updateSimulation = _update; }
	public void setUserCodebase(URL _codebase) { userCodebase = _codebase; }

	/**
	 * Runs the action when the user changes the variable through an element.
	 */
	public void addListener(String _variable, String _action) {
		listeners.computeIfAbsent(_variable,k -> new ArrayList<>()).add(_action);
	}

	public void setValue(String _name, double _value) { values.put(_name,_value); }
	public void setValue(String _name, boolean _value) { values.put(_name,_value ? 1.0 : 0.0); }
	public double getDouble(String _name) { return values.getOrDefault(_name,0.0); }

	/**
	 * An element has changed a variable for the user: its listeners run while updating is on.
	 */
	public void variableChanged(String _name, double _value) {
		values.put(_name,_value);
		if (updateSimulation) for (String action : listeners.getOrDefault(_name,List.of())) invokeAction(action);
	}

	/**
	 * Runs an action such as "_model._onExit()" or "apply(\"x\")".
	 */
	public void invokeAction(String _action) {
		int dot = _action.indexOf('.'), open = _action.indexOf('(');
		boolean named = dot>=0 && dot<open;
		Object target = named ? targets.get(_action.substring(0,dot).trim()) : defaultTarget;
		new MethodWithOneParameter(0,target,named ? _action.substring(dot+1) : _action).invoke(0,this);
	}

	/**
	 * Creates an element of the given class.
	 * @return the element, for setProperty chains
	 */
	public ControlElement addNamed(String _className, String _name) {
		try {
			ControlElement element = (ControlElement) Class.forName(_className).getConstructor().newInstance();
			element.control = this;
			element.name = _name;
			elements.put(_name,element);
			return element;
		}
		catch (Exception exc) { throw new IllegalArgumentException("Cannot create "+_className,exc); }
	}

	ControlElement getElement(String _name) { return elements.get(_name); }

	public Component getVisual(String _name) {
		ControlElement element = elements.get(_name);
		return element==null ? null : element.getVisual();
	}

	/**
	 * Each element redraws from the current values.
	 */
	public void update() { for (ControlElement element : elements.values()) element.update(); }
	public void reset() { initialize(); }
	public void initialize() { for (ControlElement element : elements.values()) element.initialize(); }

// --------------------------
// The message window
// --------------------------

	public void print(String _text) {
		if (messages==null) {
			messages = new JTextArea(10,40);
			JFrame window = new JFrame("Messages");
			window.add(new JScrollPane(messages));
			window.pack();
		}
		messages.append(_text);
		javax.swing.SwingUtilities.getWindowAncestor(messages).setVisible(true);
	}

	public void println(String _text) { print(_text+"\n"); }
	public void println() { print("\n"); }
	public void clearMessages() { if (messages!=null) messages.setText(""); }
}
