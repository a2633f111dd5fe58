// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A panel that draws its child elements in world coordinates, from minimumX..maximumX and
 * minimumY..maximumY; the mouse drags the children that let it.
 */
public class ControlDrawingPanel extends ControlElement {
	// The view adds children on its own thread while the window may already paint.
	protected final List<ControlElement> drawables = new CopyOnWriteArrayList<>();
	protected final Insets margin = new Insets(0,0,0,0);
	private ControlElement grabbed = null;
	protected final JPanel panel = new JPanel() {
		protected void paintComponent(Graphics _g) {
			super.paintComponent(_g);
			Graphics2D g = (Graphics2D) _g;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			paintPanel(g,toPixels());
		}
	};
	{
		panel.setBackground(Color.white);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent _event) {
				grabbed = null;
				for (ControlElement d : drawables) if (d.grab(_event.getPoint(),toPixels())) grabbed = d;
			}
			public void mouseDragged(MouseEvent _event) {
				try { if (grabbed!=null) grabbed.dragTo(toPixels().inverseTransform(_event.getPoint(),null)); }
				catch (java.awt.geom.NoninvertibleTransformException exc) {}
			}
			public void mouseReleased(MouseEvent _event) { grabbed = null; }
		};
		panel.addMouseListener(mouse);
		panel.addMouseMotionListener(mouse);
	}

	public Component getVisual() { return panel; }

	protected void add(ControlElement _child, String _position) { drawables.add(_child); }

	public void update() { panel.repaint(); }

	/**
	 * The world-to-pixel transform of the area inside the margin.
	 */
	protected AffineTransform toPixels() {
		double w = panel.getWidth()-margin.left-margin.right, h = panel.getHeight()-margin.top-margin.bottom;
		AffineTransform t = new AffineTransform();
		t.translate(margin.left,margin.top+h);
		t.scale(w/(number("maximumX")-number("minimumX")),-h/(number("maximumY")-number("minimumY")));
		t.translate(-number("minimumX"),-number("minimumY"));
		return t;
	}

	/**
	 * Draws the children, clipped to the area inside the margin.
	 */
	protected void paintPanel(Graphics2D _g, AffineTransform _toPixels) {
		_g.clipRect(margin.left,margin.top,panel.getWidth()-margin.left-margin.right,panel.getHeight()-margin.top-margin.bottom);
		for (ControlElement d : drawables) d.draw(_g,_toPixels);
	}
}
