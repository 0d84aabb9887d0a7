/*
 * Parses a per-row font spec from one model column and caches screen and print versions of that
 * font. A spec is an optional "b", then an optional "i", then a point size, so "bi12" gives a bold
 * italic size 12 font and "ib12" fails with NumberFormatException because "i" is checked second.
 * load(row) sets the base font and clears both cached fonts, as does setScale. The getters derive
 * a scaled font on first call.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Font;

public class ColumnFontResolver {
	private IFTableModel model;
	private double scale;
	private int columnIndex = -1;
	private Font font;
	private Font scaledFont;
	private Font printFont;

	public ColumnFontResolver(IFTableModel model, int columnIndex) {
		this.model = model;
		this.columnIndex = columnIndex;
	}

	/**
	 * A null cell clears the font, so hasFont() turns false and every getter returns null until a
	 * row with a spec is loaded.
	 */
	public void load(int rowIndex) {	
		String fontSpec = (String) model.getValue(rowIndex, columnIndex);
	
		if (fontSpec != null) {
			boolean isBold  = false;
			boolean isItalic = false;
			if (fontSpec.startsWith("b")) {
				isBold  = true;
				fontSpec = fontSpec.substring(1);
			}
			if (fontSpec.startsWith("i")) {
				isItalic = true;
				fontSpec = fontSpec.substring(1);
			}			
			int fontSize = Integer.parseInt(fontSpec);
			this.font = FormUtils.getFont(fontSize, isBold, isItalic);
		} else {
			this.font = null;
		}
		
		this.scaledFont = null;
		this.printFont = null;
	}
	
	public boolean hasFont() {
		if (this.font != null) return true;
		return false;
	}

	public Font getScaledFont() {
		if (this.scaledFont == null && hasFont()) 
			this.scaledFont = FormUtils.scaleFont(this.font, this.scale);
		return scaledFont;
	}
	
	/**
	 * This shares the printFont cache with the PrintSession overload, so whichever runs first
	 * after a reset fixes the cached font.
	 */
	public Font getPrintFont() {
		if (this.printFont == null && hasFont())
			this.printFont = FormUtils.scaleFont(this.font, PrintUtils.getPrintScale());
		return printFont;
	}
	
	public Font getPrintFont(PrintSession exporter) {
		if (this.printFont == null && hasFont())
			this.printFont = FormUtils.scaleFont(this.font, exporter.getPrintScaleFactor());
		return printFont;
	}
	
	/**
	 * The scale is only read by getScaledFont, and it stays 0.0 until this is first called.
	 */
	public void setScale(double scale) {
		this.scale = scale;
		this.scaledFont = null;
		this.printFont = null;
	}
}
