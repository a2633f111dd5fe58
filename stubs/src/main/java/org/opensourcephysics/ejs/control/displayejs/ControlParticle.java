// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A filled circle at (x, y), blue unless "color" says otherwise. When "enabled", the mouse drags
 * it and the variables bound to x and y follow.
 */
public class ControlParticle extends ControlElement {
	private static final int RADIUS = 6;
	private double x, y;

	public void update() {
		x = number("x");
		y = number("y");
	}

	public void draw(Graphics2D _g, AffineTransform _toPixels) {
		Point2D p = _toPixels.transform(new Point2D.Double(x,y),null);
		_g.setColor(color(props.get("color"),Color.blue));
		_g.fillOval((int) p.getX()-RADIUS,(int) p.getY()-RADIUS,2*RADIUS,2*RADIUS);
	}

	public boolean grab(Point2D _pixel, AffineTransform _toPixels) {
		return "true".equals(props.get("enabled")) && _toPixels.transform(new Point2D.Double(x,y),null).distance(_pixel)<=RADIUS;
	}

	public void dragTo(Point2D _point) {
		follow("x",_point.getX());
		follow("y",_point.getY());
		act(null);
	}

	/**
	 * Sets the variable that the property names, if it names one.
	 */
	private void follow(String _property, double _value) {
		String variable = props.get(_property);
		if (variable==null) return;
		try { Double.parseDouble(variable); }
		catch (NumberFormatException exc) { control.variableChanged(variable,_value); }
	}
}
