package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Font;

/**
 *  Helper class used to keep track of a specific font style.
 */
public class CellFont
{
	/** Drives the font. */
	private IFTableModel model;

	/** Cell's current column. */
	private int column;

	/** Cell's current scaling. */
	private double scale;

	/** Font. */
	private Font font;

	/** Last derived font used for scaling. */
	private Font scaledFont;

	/** Last derived font used for printing. */
	private Font printFont;

	/**
	 * Keeps a lazily derived scaled font and print font for one model column. Both are rebuilt
	 * whenever the base font or scale changes.
	 */
	public CellFont(IFTableModel tm, int col)
	{
		column = -1;
		this.model = tm;
		column = col;
	}

	public Font getScaledFont()
	{
		// Stays null while no font is loaded. A scale that was never set is 0.
		if (scaledFont == null && hasFont())
			scaledFont = FormUtils.scaleFont(font, scale);

		return scaledFont;
	}

	public Font getPrintFont()
	{
		if (printFont == null && hasFont())
			printFont = FormUtils.scaleFont(font, PrintUtils.getPrintScale());

		return printFont;
	}

	public Font getPrintFont(PrintSession ps)
	{
		// This shares its cache with getPrintFont(); whichever scale is computed first is kept
		// until the next reset.
		if (printFont == null && hasFont())
			printFont = FormUtils.scaleFont(font, ps.getPrintScaleFactor());

		return printFont;
	}

	public boolean hasFont()
	{
		if (font != null)
			return true;
		else
			return false;
	}

	/**
	 * Load the font for the given row. The model value is the font size,
	 * optionally prefixed by "b" for bold and then "i" for italic.
	 */
	public void loadFont(int row)
	{
		String sFont = (String) model.getValue(row, column);
		if (sFont != null)
		{
			boolean bBold = false;
			boolean bItalic = false;

			// The prefix order is fixed: "bi12" is bold italic, but "ib12" leaves "b12" and
			// parseInt throws NumberFormatException.
			if (sFont.startsWith("b"))
			{
				bBold = true;
				sFont = sFont.substring(1);
			}

			if (sFont.startsWith("i"))
			{
				bItalic = true;
				sFont = sFont.substring(1);
			}

			int nSize = Integer.parseInt(sFont);
			font = FormUtils.getFont(nSize, bBold, bItalic);
		}
		else
		{
			font = null;
		}

		// Both caches are dropped so the next get call derives from the new font.
		scaledFont = null;
		printFont = null;
	}

	public void setScale(double s)
	{
		scale = s;
		scaledFont = null;
		printFont = null;
	}
}
