/*
 * Stand-in for an outside library that no registry serves (the settings and painter of a 1D
 * barcode library). Written from the project's callers only (com.calbetra.barcode.BarcodeComponent
 * and com.calbetra.forms.barcode.FormBarcode1D in 003_com): it has just the fields and methods
 * they use, plus getSize() for the image writer com.image.io.ImageFileWriter. The encoding and
 * painting are handed to the stand-in com.barcode.encoder.BarcodeEncoder.
 */
package com.barcode.core;

import com.barcode.encoder.BarcodeEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Barcode settings; {@link #paint(Graphics)} encodes {@link #data} in the symbology
 * {@link #barType} (the numbers of BarcodeEncoder) and paints it, fitted to the size given by
 * {@link #setSize(int, int)}. Lengths are in pixels of the painted area.
 */
public class BarcodeSettings {

	/** The data to encode. */
	public String data;
	/** A text shown below the bars instead of the data, when not null. */
	public String caption;
	/** The symbology, 0 to 15. */
	public int barType;
	/** The Code 128 code set to start with: 'A', 'B' or 'C'. */
	public char codeSet = 'B';
	/** Codabar start and stop characters ('A' to 'D'). */
	public char startCode = 'A', stopCode = 'A';
	/** Adds the optional check character. */
	public boolean checksumEnabled;
	/** Shows the human-readable text below the bars. */
	public boolean hrTextVisible = true;
	/** Gap between the bars and the text. */
	public double humanTextGap;
	/** Greatest bar height; 0 lets the bars fill the height left. */
	public double barHeight;
	/** White space left and right of the bars. */
	public double leftMargin;
	public double topMargin;
	public double bottomMargin;
	/** Turn of the symbol in degrees; 90 and 270 paint it upright, other values flat. */
	public int rotation;
	/** Draws a border of {@link #borderWidth} around the area. */
	public boolean showBorder;
	public double borderWidth;
	/** Paints the background colour over the whole area first. */
	public boolean filled;
	/** Swaps the bar and background colours (and fills the background). */
	public boolean invertColors;
	public Color backgroundColor = Color.white;
	public Color foregroundColor = Color.black;
	/** Colour of the bars; the foreground colour when null. */
	public Color barColor;
	/** Font of the human-readable text; {@link #font} when null. */
	public Font textFont;
	public Font font;

	/** Kept for the callers; the bars are fitted to the painted width. */
	public double narrowBarWidth, wideBarRatio, moduleSize, ratio, spaceWidth, scale, scaleFactor;
	/** Kept for the callers; not used by this stand-in. */
	public int resolution;
	public String formatPattern;
	public char terminator;

	private int width;
	private int height;

	/** Sets the size of the area that {@link #paint(Graphics)} draws into. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** @return the size last given to {@link #setSize(int, int)} */
	public Dimension getSize() {
		return new Dimension(width, height);
	}

	/** Paints the barcode into the area (0, 0, width, height) of the graphics. */
	public void paint(Graphics g) {
		BarcodeEncoder encoder = new BarcodeEncoder();
		encoder.text = data;
		encoder.label = caption;
		encoder.barType = barType;
		encoder.codeSet = codeSet;
		encoder.startCharacter = startCode;
		encoder.stopCharacter = stopCode;
		encoder.checksumEnabled = checksumEnabled;
		encoder.textVisible = hrTextVisible;
		encoder.spacing = humanTextGap;
		encoder.barHeight = barHeight;
		encoder.horizontalMargin = leftMargin;
		encoder.topMargin = topMargin;
		encoder.bottomMargin = bottomMargin;
		int turn = ((rotation % 360) + 360) % 360;
		encoder.rotated = turn == 90 || turn == 270;
		encoder.lineWidth = showBorder ? Math.max(1, borderWidth) : 0;
		encoder.font = textFont != null ? textFont : font;
		Color bars = barColor != null ? barColor : foregroundColor;
		if (invertColors) {
			encoder.filled = true;
			encoder.background = bars != null ? bars : Color.black;
			encoder.barColor = backgroundColor != null ? backgroundColor : Color.white;
			encoder.foreground = encoder.barColor;
		} else {
			encoder.filled = filled;
			encoder.background = backgroundColor;
			encoder.barColor = bars;
			encoder.foreground = foregroundColor;
		}
		encoder.setSize(width, height);
		encoder.paint(g);
	}
}
