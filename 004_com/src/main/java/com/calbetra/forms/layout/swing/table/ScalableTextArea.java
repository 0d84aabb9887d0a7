/*
 * A word-wrapping text area positioned by unscaled coordinates with a fixed base font. scale()
 * stores the factor and derives both the font and the bounds from these unscaled values.
 * setUnscaledBounds reapplies the last stored factor, so the bounds and the scale stay in step.
 * Display mode 2 suppresses painting, and the UI is always the basic text area UI, whatever look
 * and feel is installed.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.FormElement2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;

import org.w3c.dom.Element;

public class ScalableTextArea extends JTextArea implements FormElement2{
	private static final long serialVersionUID = 1781849039980715680L;
	/**
	 * The last factor passed to scale(). setUnscaledBounds reuses it, so it starts at 1 to mean
	 * unscaled.
	 */
	protected double scaleFactor = 1;
	protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
	protected Font baseFont;

	protected int displayMode = 0;

	public ScalableTextArea(String text) {
		super(text);
		initialize();
	}
	
	private void initialize() {
		// Scaled fonts are always derived from this base, not from the current font, so repeated
		// scale calls do not compound.
		baseFont = FormDefaults.createFont(40, false, false);		
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	@Override
	public void readFromDOM(Element node) {		
	}

	@Override
	public void scale(double factor) {
		scaleFactor = factor;
		setFont(FormDefaults.scaleFont(baseFont, factor));
		setBounds(getScaledBounds(factor));
	}

	/**
	 * Both edges are rounded, and the width is the difference between them, so neighbouring
	 * components meet without gaps. Example: x 10, width 15, factor 1.5 gives x = 15, right edge
	 * round(37.5) = 38, width 23.
	 */
	public Rectangle getScaledBounds(double factor) {
		int x = (int) Math.round(unscaledX * factor);
		int y = (int) Math.round(unscaledY * factor);
		int x1 = (int) Math.round((unscaledX + unscaledWidth) * factor);
		int y1 = (int) Math.round((unscaledY + unscaledHeight) * factor);
		return new Rectangle(x, y, x1 - x, y1 - y);
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle bounds) {
		unscaledX = bounds.x;
		unscaledY = bounds.y;
		unscaledWidth = bounds.width;
		unscaledHeight = bounds.height;
		// Reapplies the stored factor so the new bounds take effect right away at the current
		// scale.
		scale(scaleFactor);
	}

	@Override
	public boolean acceptsFirstFocus() {
		// Only an enabled area takes the first focus.
		return isEnabled();
	}

	@Override
	public void updateUI() {
		// Replaces whatever UI the look and feel would install with BasicTextAreaUI, then
		// invalidates so the layout picks up the change.
		setUI(new javax.swing.plaf.basic.BasicTextAreaUI());
		invalidate();
	}
	
	@Override
	public boolean isPainted() {
		// display mode 2 means the component is not painted
		return getDisplayMode() != 2;
	}

	@Override
	public void paint(Graphics g) {
		if (isPainted()) {
			super.paint(g);
		}
	}
	
	
}
