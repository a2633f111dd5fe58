// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.displayejs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A trace that adds the point (x, y) on each update, joined when "connected"; a point equal to
 * the last one is skipped when "norepeat".
 */
public class ControlTrace extends ControlElement {
	private final List<Point2D> points = new ArrayList<>();

	public synchronized void update() {
		Point2D p = new Point2D.Double(number("x"),number("y"));
		if (!("true".equals(props.get("norepeat")) && !points.isEmpty() && points.get(points.size()-1).equals(p))) points.add(p);
	}

	public synchronized void initialize() { points.clear(); }

	public synchronized void draw(Graphics2D _g, AffineTransform _toPixels) {
		_g.setColor(color(props.get("color"),Color.black));
		boolean connected = "true".equals(props.get("connected"));
		Path2D path = new Path2D.Double();
		for (Point2D p : points) {
			Point2D q = _toPixels.transform(p,null);
			if (!connected) _g.fillRect((int) q.getX()-1,(int) q.getY()-1,3,3);
			else if (path.getCurrentPoint()==null) path.moveTo(q.getX(),q.getY());
			else path.lineTo(q.getX(),q.getY());
		}
		_g.draw(path);
	}
}
