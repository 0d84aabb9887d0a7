package com.calbetra.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * Paints gradients and scales images for the form components.
 */
public class GradientPainter {

	private GradientPainter() {
	}

	/**
	 * Fills the rectangle with a vertical gradient from the first colour at the top to the second
	 * at the bottom.
	 */
	public static void paintGradient(Graphics g, Rectangle bounds, Color from, Color to) {
		if (g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			Paint old = g2.getPaint();
			g2.setPaint(new GradientPaint(bounds.x, bounds.y, from, bounds.x, bounds.y + bounds.height, to));
			g2.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
			g2.setPaint(old);
		} else {
			g.setColor(from);
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
	}

	/**
	 * Returns the image scaled to the given size, smoothly.
	 */
	public static Image scaleImage(Component component, Image image, int width, int height) {
		if (image == null || width <= 0 || height <= 0)
			return image;
		return image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}
}
