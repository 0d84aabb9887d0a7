package com.calbetra.forms.layout.swing;

public abstract class TextComponent extends javax.swing.JLabel {

	private java.awt.Rectangle unscaledBounds;
	private int displayMode;


	public java.awt.Rectangle getUnscaledBounds() {
		return unscaledBounds;
	}

	protected java.lang.Object unscaledX;

	protected java.lang.Object unscaledY;

	protected java.lang.Object unscaledWidth;

	protected java.lang.Object unscaledHeight;

	public void setUnscaledBounds(java.awt.Rectangle rectangle) {
		this.unscaledBounds = rectangle;
	}

	protected java.lang.Object scaleFactor;

	protected java.lang.Object boundX;

	protected java.lang.Object boundY;

	protected java.lang.Object boundWidth;

	protected java.lang.Object boundHeight;

	public void setDisplayMode(int index) {
		this.displayMode = index;
	}

	protected java.lang.Object textFont;

	public void scale(java.lang.Object value) {
		
	}
}
