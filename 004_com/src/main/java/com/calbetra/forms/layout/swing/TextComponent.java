/*
 * A label base that stores its unscaled bounds and display mode. It exposes protected fields to
 * subclasses for the unscaled and scaled bounds, the scale factor and the font. Its scale(Object)
 * changes nothing.
 */
package com.calbetra.forms.layout.swing;

public abstract class TextComponent extends javax.swing.JLabel {

	private java.awt.Rectangle unscaledBounds;
	private int displayMode;


	public java.awt.Rectangle getUnscaledBounds() {
		return unscaledBounds;
	}

	protected int unscaledX;

	protected int unscaledY;

	protected int unscaledWidth;

	protected int unscaledHeight;

	public void setUnscaledBounds(java.awt.Rectangle rectangle) {
		this.unscaledBounds = rectangle;
	}

	protected java.lang.Object scaleFactor;

	protected int boundX;

	protected int boundY;

	protected int boundWidth;

	protected int boundHeight;

	public void setDisplayMode(int index) {
		this.displayMode = index;
	}

	protected java.lang.Object textFont;

	public void scale(java.lang.Object value) {
		
	}
}
