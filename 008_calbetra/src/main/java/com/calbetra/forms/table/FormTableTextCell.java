/*
 * A label cell that prints and exports its text in a font style derived from the text itself. The
 * style flags come from ComponentHelper.detectFontStyleFlags applied to the raw label text. They
 * are combined with the name and size of either the column's cell font (print) or its session
 * print font (export). The printed text is the label passed through ComponentHelper.translate.
 * adjustScale measures the styled line height plus the insets and caches it with the column print
 * width in cellSize, which print and export read, so adjustScale must run first.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableLabelCell;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class FormTableTextCell extends IFTableLabelCell implements FormTableCell {
	private static final long serialVersionUID = 3224217501786414520L;
	// cached cell size in printout. Set by adjustScale.
	private Dimension cellSize;

	/**
	 * Create an empty cell; label text is set elsewhere.
	 */
	public FormTableTextCell() {
		super();
	}

	public int adjustScale(FormColumn col) {
		FontMetrics fm = getStyledFontMetrics(col);
		Insets insets = PrintUtils.getCellInsets();
		// For example, insets of 1 and 1 with a styled font height of 14 give 16; a bold or italic
		// style can change that height.
		int h = insets.top + insets.bottom + fm.getHeight();

		cellSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}

	public int adjustScale(PrintSession ps, FormColumn col) {
		FontMetrics fm = getStyledPrintFontMetrics(ps, col);
		Insets insets = ps.getCellInsets();
		int h = insets.top + insets.bottom + fm.getHeight();

		cellSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}

	public void print(Graphics g, FormColumn col, Rectangle r) {
		// Cells narrower than 5 units print nothing and leave r.height unchanged.
		if (cellSize.width < 5) {
			// too little space
			return;
		}
		r.height = cellSize.height;

		// Style detection works on the raw text, while the translated text is what gets drawn.
		String text = ComponentHelper.translate(getText());

		if (text != null && text.length() > 0) {
			// Saves and restores the Graphics font so that later cells drawn on the same Graphics
			// keep their own font.
			Font savedFont = g.getFont();

			g.setFont(getStyledFont(col));
			PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), text, getHorizontalAlignment());
			g.setFont(savedFont);
		}
	}

	public void export(PrintSession ps, FormColumn col, Rectangle r) {
		r.height = cellSize.height;
		String text = ComponentHelper.translate(getText());

		// Null or empty translated text draws nothing, but r.height has already been set.
		if (text != null && text.length() > 0) {
			ps.drawTextBox(r, ps.getCellInsets(), text, getHorizontalAlignment(), Color.black, getStyledPrintFont(ps, col));
		}
	}

	/**
	 * Create a font of the style that is detected for this text.
	 * @param col the column, to give the base font size
	 * @return the proper font.
	 */
	protected Font getStyledFont(FormColumn col) {
		int styleFlags = ComponentHelper.detectFontStyleFlags(getText());
		Font baseFont = col.getCellFont();

		// The detected flags replace the base font's style while its name and size are kept; for
		// example, a 10-pt plain base with BOLD flags gives a 10-pt bold font.
		return new Font(baseFont.getName(), styleFlags, baseFont.getSize());
	}

	protected Font getStyledPrintFont(PrintSession ps, FormColumn col) {
		int styleFlags = ComponentHelper.detectFontStyleFlags(getText());
		Font baseFont = col.getPrintFont(ps);

		return new Font(baseFont.getName(), styleFlags, baseFont.getSize());
	}

	protected FontMetrics getStyledFontMetrics(FormColumn col) {
		return getFontMetrics(getStyledFont(col));
	}

	protected FontMetrics getStyledPrintFontMetrics(PrintSession ps, FormColumn col) {
		return getFontMetrics(getStyledPrintFont(ps, col));
	}
}
