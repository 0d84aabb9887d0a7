/*
 * Stand-in for an outside library that no registry serves (the settings of a 1D barcode
 * library). Written from the project's caller only (com.calbetra.barcode2.Barcode in
 * 007_calbetra), which reads and writes these fields and nothing else; they only hold values.
 */
package com.barcode.engine;

import java.awt.Color;
import java.awt.Font;

/** Barcode settings, held for com.calbetra.barcode2.Barcode. */
public class BarcodeSettings {

	public int barType;
	public String data;
	public String caption;
	public String alternateText;
	/** The Code 128 code set: 'A', 'B' or 'C'. */
	public char codeSet = 'B';
	public char startChar;
	public char stopChar;
	public char checkChar;
	public boolean checksum;
	public boolean showCaption;
	public boolean humanReadable;
	public boolean guardBars;
	public boolean startStop;
	public double narrowBarWidth;
	public double wideBarWidth;
	public double wideBarRatio;
	public double xDimension;
	public double barHeight;
	public double barSpacing;
	public double quietZone;
	public double textGap;
	public double magnification;
	public double topMargin;
	public double bottomMargin;
	public double leftMargin;
	public int rotation;
	public int borderWidth;
	public Color barColor;
	public Color background;
	public Color foreground;
	public Font font;
}
