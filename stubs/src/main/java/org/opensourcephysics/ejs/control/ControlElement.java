// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

/**
 * An element of an EjsControl view, configured by string properties.
 */
public abstract class ControlElement {
	protected EjsControl control;
	protected String name;
	protected final Map<String,String> props = new HashMap<>();

	/**
	 * Sets a property: quotes are stripped; "parent" and "position" join the element to its parent.
	 * @return this element
	 */
	public ControlElement setProperty(String _property, String _value) {
		_value = _value.replace("\"","");
		props.put(_property,_value);
		ControlElement parent = control.getElement(props.get("parent"));
		if (_property.equals("parent") || _property.equals("position")) { if (parent!=null) parent.add(this,props.get("position")); }
		else if (_property.equals("layout") && _value.equals("border")) ((Container) getVisual()).setLayout(new BorderLayout());
		else set(_property,_value);
		return this;
	}

	/** Applies a property that is a constant. */
	protected void set(String _property, String _value) {}

	/** Adds a child element at a BorderLayout place such as "south". */
	protected void add(ControlElement _child, String _position) {
		Container container = (Container) getVisual();
		container.add(_child.getVisual(),_position==null ? null : Character.toUpperCase(_position.charAt(0))+_position.substring(1));
		container.validate();
	}

	public Component getVisual() { return null; }
	public void update() {}
	public void initialize() {}

	/** Draws the element in a drawing panel, through the world-to-pixel transform. */
	public void draw(Graphics2D _g, AffineTransform _toPixels) {}
	/** Whether the mouse at this pixel takes the element for a drag. */
	public boolean grab(Point2D _pixel, AffineTransform _toPixels) { return false; }
	/** The user drags the element to this point of the world. */
	public void dragTo(Point2D _point) {}

	/** Whether this window is the one that an applet captures. */
	protected boolean isCaptured() { return name.equals(control.mainWindowName); }

	/**
	 * A numeric property: a number, or the name of a variable of the view; 0 where unset.
	 */
	protected double number(String _property) {
		String value = props.get(_property);
		if (value==null) return 0;
		try { return Double.parseDouble(value); }
		catch (NumberFormatException exc) { return control.getDouble(value); }
	}

	/** The colour of this name, such as "red", or the default. */
	protected static Color color(String _name, Color _default) {
		try { return (Color) Color.class.getField(_name).get(null); }
		catch (Exception exc) { return _default; }
	}

	/**
	 * Runs the element's action (if any), then its second action.
	 */
	protected void act(String _action) {
		if (_action!=null) control.invokeAction(_action);
		String second = props.get("_ejs_SecondAction_");
		if (second!=null) control.invokeAction(second);
	}
}
