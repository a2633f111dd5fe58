// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A drawing panel with a title, axis titles and Cartesian axes with tick labels.
 */
public class ControlPlottingPanel extends ControlDrawingPanel {
	{
		margin.set(30,50,40,20);
		panel.setPreferredSize(new Dimension(400,250));
	}

	protected void paintPanel(Graphics2D _g, AffineTransform _toPixels) {
		double minX = number("minimumX"), maxX = number("maximumX"), minY = number("minimumY"), maxY = number("maximumY");
		int w = panel.getWidth(), h = panel.getHeight();
		_g.setColor(Color.black);
		_g.drawString(props.getOrDefault("title",""),w/2-_g.getFontMetrics().stringWidth(props.getOrDefault("title",""))/2,margin.top-10);
		_g.drawString(props.getOrDefault("titleX",""),w/2,h-5);
		_g.drawString(props.getOrDefault("titleY",""),5,margin.top-10);
		_g.draw(_toPixels.createTransformedShape(new Line2D.Double(minX,0,maxX,0)));
		_g.draw(_toPixels.createTransformedShape(new Line2D.Double(0,minY,0,maxY)));
		double stepX = tick(minX,maxX), stepY = tick(minY,maxY);
		for (double x = Math.ceil(minX/stepX)*stepX+0.0; x<=maxX+1e-9; x += stepX) {
			Point2D p = _toPixels.transform(new Point2D.Double(x,minY),null);
			_g.drawString(String.format("%.1f",x),(int) p.getX()-8,(int) p.getY()+15);
		}
		for (double y = Math.ceil(minY/stepY)*stepY; y<=maxY+1e-9; y += stepY) {
			Point2D p = _toPixels.transform(new Point2D.Double(minX,y),null);
			_g.drawString(String.format("%.1f",y),(int) p.getX()-30,(int) p.getY()+5);
		}
		super.paintPanel(_g,_toPixels);
	}

	/**
	 * A round step between ticks: a power of ten, or half of one.
	 */
	private static double tick(double _min, double _max) {
		double step = Math.pow(10,Math.floor(Math.log10(_max-_min)));
		return (_max-_min)/step<4 ? step/2 : step;
	}
}
