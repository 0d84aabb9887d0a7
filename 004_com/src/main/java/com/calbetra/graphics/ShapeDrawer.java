package com.calbetra.graphics;

public final class ShapeDrawer {

	private ShapeDrawer() {
	}

	public static void paintGradient(java.awt.Graphics graphics, java.awt.Rectangle rectangle, java.awt.Color color, java.awt.Color color2) {
		
	}

	public static void fillAndStroke(java.awt.Graphics2D graphics2D, java.awt.geom.Rectangle2D rectangle2D, java.awt.Color color, java.awt.Color color2) {
		
	}
}
