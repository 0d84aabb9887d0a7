package com.calbetra.graphics;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Drawing of filled shapes.
 */
public final class ShapeDrawer {

	private ShapeDrawer() {
	}

	/** Fills the rectangle with a gradient from the top colour to the bottom one. */
	public static void paintGradient(Graphics g, Rectangle r, Color top, Color bottom) {
		Graphics2D g2 = (Graphics2D) g;
		Paint old = g2.getPaint();
		g2.setPaint(new GradientPaint(r.x, r.y, top, r.x, r.y + r.height, bottom));
		g2.fillRect(r.x, r.y, r.width, r.height);
		g2.setPaint(old);
	}

	/** Fills the rectangle and draws its outline. */
	public static void fillAndStroke(Graphics2D g, Rectangle2D r, Color fill, Color stroke) {
		Paint old = g.getPaint();
		if (fill != null) {
			g.setPaint(fill);
			g.fill(r);
		}
		if (stroke != null) {
			g.setPaint(stroke);
			g.draw(r);
		}
		g.setPaint(old);
	}
}
