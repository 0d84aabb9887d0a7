/*
 * Measures and draws a single-line text cell for printed and exported form tables. One of the
 * adjustScale overloads must run before print or export, because both read the printSize it
 * stores: the height is computed from the derived font's metrics plus the cell insets, and the
 * width comes from the column's print width. print draws on a Graphics with the default print
 * font, while export hands the text to a PrintSession with that session's font and insets. The
 * font name, style and size accessors keep their values in this cell's own fields.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.text.JTextComponent;

/**
 * Implements a text cell renderer for the table widget.
 */
public class TextTableCell
extends com.calbetra.swing.table.FloatTableCell
implements FormTableCell, IPartialFontComponent
{
	private static final long serialVersionUID = 1677875412431464861L;
	
	//----private fields--------------------------------------------------
	private Dimension printSize;
	
	private String cellText;
	
	private Integer groupLevel;
	
	private Integer displayOrder;

	//===================================================
	//    FormTableCell interface
	//===================================================
	/**
	 * Implemented from FormTableCell.
	 */	
	public int adjustScale(FormColumn col) {
		// The height is the insets' top and bottom plus one line of the derived font; for example,
		// insets of 2 and 2 with a 12-pixel line give 16.
		FontMetrics fm = getMetricsForColumn(col);
		Insets padding = PrintUtils.getCellInsets();
		int h = padding.top + padding.bottom + fm.getHeight();
		printSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}
	
	/**
	 * Implemented from FormTableCell.
	 */	
	public int adjustScale(PrintSession session, FormColumn col) {
		// Same measure as the other overload, but the font and insets come from the given session.
		FontMetrics fm = getMetricsForPrint(session, col);
		Insets padding = session.getCellInsets();
		int h = padding.top + padding.bottom + fm.getHeight();
		printSize = new Dimension(col.getPrintWidth(), h);
		return h;
	}

	/**
	 * Implemented from FormTableCell.
	 */	
	public void print(Graphics g, FormColumn col, Rectangle bounds) {
		// Cells under 5 pixels wide draw nothing and leave the caller's bounds unchanged.
		if (printSize.width < 5) return;
		// This writes the measured height back into the caller's rectangle, so the caller learns
		// the row height.
		bounds.height = printSize.height;
		
		String text = com.calbetra.util.ComponentHelper.getTranslatedText(this);
		if (text != null && text.length() > 0) {
			// For rotated text, apostrophes become spaces and a leading minus gets a space after
			// it, so "-5" is drawn as "- 5".
			if (PrintUtils.isTextRotated()) {
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) text = new StringBuilder("- ").append(text.substring(1)).toString();
			}
			// The previous font is put back afterwards so later drawing on the same Graphics keeps
			// its font.
			Font oldFont = g.getFont();
			Font tempFont = ComponentHelper.deriveFont(this, col.getDefaultPrintFont());
			g.setFont(tempFont);
			PrintUtils.drawAlignedString(g, bounds, PrintUtils.getCellInsets(), text, getHorizontalAlignment());
			g.setFont(oldFont);
		}
		return;
	}
	
	/**
	 * Implemented from FormTableCell.
	 */	
	public void export(PrintSession session, FormColumn col, Rectangle bounds) {
		bounds.height = printSize.height;
		
		String text = com.calbetra.util.ComponentHelper.getTranslatedText(this);
		if (text != null && text.length() > 0) {
			// A ready session gets the same apostrophe and minus changes as rotated printing; the
			// text is always drawn in black.
			if (session.isReady()) {
				text = text.replace('\'', ' ');
				if (text.startsWith("-")) text = new StringBuilder("- ").append(text.substring(1)).toString();
			}
			Font tempFont = ComponentHelper.deriveFont(this, col.getPrintFont(session));
			session.drawTextBox(bounds, session.getCellInsets(), text, this.getHorizontalAlignment(), java.awt.Color.black, tempFont);
		}
		return;
	}

	/**
	 * Update the enabled state using the readonly property. 
	 */
	@Override
	public void setReadonly(boolean readonly) {
		// The enabled state always mirrors readonly, so a readonly cell is disabled.
		super.setReadonly(readonly);
		setEnabled(!readonly);
	}

	//=======================================================================
	//    Internal and private methods
	//=======================================================================
	/**
	 * Returns the font metrics for the column's scale.
	 */
	protected FontMetrics getMetricsForColumn(FormColumn col) {
		return getFontMetrics(ComponentHelper.deriveFont(this, col.getDefaultPrintFont()));
	}
	
	/**
	 * Returns the font metrics for the column's scale in the given print session.
	 */
	protected FontMetrics getMetricsForPrint(PrintSession s, FormColumn col) {
		return getFontMetrics(ComponentHelper.deriveFont(this, col.getPrintFont(s)));
	}

	/**
	 * The font name is kept in cellText, the style in groupLevel and the size in displayOrder.
	 */
	public void setFontName(String name) {
		this.cellText = name;
	}

	public String getFontName() {
		return cellText;
	}

	public void setFontStyle(Integer style) {
		this.groupLevel = style;
	}

	public Integer getFontStyle() {
		return groupLevel;
	}

	public void setFontSize(Integer size) {
		this.displayOrder = size;
	}

	public Integer getFontSize() {
		return displayOrder;
	}
}
