/*
 * A single-line table cell that sizes itself and renders its translated text for print or export.
 * adjustScale must run before print or export, because both read the cellSize it stores. The
 * height is the cell insets plus one line of a font derived from the column's print or export
 * font. print draws on a Graphics through PrintUtils, and export passes the text to a
 * PrintSession. The cell also keeps font name, style and size values for IPartialFontComponent in
 * its caption, sortOrder and columnSpan fields.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.swing.table.IntegerCell;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/** Print-ready cell with one line of text.
 */

public class TextCell extends IntegerCell implements FormTableCell, IPartialFontComponent {
   private Dimension cellSize;
   private String caption;
   private Integer sortOrder;
   private Integer columnSpan;
   
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#adjustScale(com.calbetra.forms.table.FormColumn)
	 */

	public int adjustScale(FormColumn columnFeatures) {
		FontMetrics metrics = fontMetricsFor(columnFeatures);
		Insets margins = PrintUtils.getCellInsets();
		// Example: insets with top 2 and bottom 2 plus a font line height of 12 give 16. This
		// single-line cell never grows with its text.
		int height = margins.top+margins.bottom+metrics.getHeight();
		// Remembered for print and export, which reuse this width and height.
		cellSize = new Dimension(columnFeatures.getWidth(), height);
		return height;
	}	

	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#adjustScale(com.calbetra.forms.print.PrintSession, com.calbetra.forms.table.FormColumn)
	 */
	public int adjustScale(PrintSession ps, FormColumn columnFeatures) {
		FontMetrics metrics = fontMetricsFor(ps, columnFeatures);
		Insets margins = ps.getCellInsets();
		int height = margins.top+margins.bottom+metrics.getHeight();
		cellSize = new Dimension(columnFeatures.getWidth(), height);
		return height;
	}	


	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#print(java.awt.Graphics, com.calbetra.forms.table.FormColumn, java.awt.Rectangle)
	 */
		
	public void print(Graphics g, FormColumn columnFeatures, Rectangle cellRect) {

		// Columns narrower than 5 are skipped. A null cellSize, when adjustScale was never called,
		// throws here.
		if (cellSize.width < 5)
			return;
		// Overwrites the caller's rectangle, so the caller sees the height the cell uses.
		cellRect.height = cellSize.height;

		String value = ComponentHelper.getTranslatedText(this);
		if (value == null || value.length()<=0)
			return;

		// For rotated text, apostrophes become spaces and a leading minus gets a space after it,
		// for example "-1'000" becomes "- 1 000".
		if (PrintUtils.isTextRotated())	{
			value = value.replace('\'',' ');
			if (value.startsWith("-"))
				value = "- "+value.substring(1);
		}
		
		
		// The previous font is restored afterwards, so the Graphics is left as it was found.
		Font prevFont = g.getFont();
		g.setFont(ComponentHelper.deriveFont(this,columnFeatures.getDefaultPrintFont()));
		PrintUtils.drawAlignedString(g, cellRect, PrintUtils.getCellInsets(), value, this.getHorizontalAlignment());
		g.setFont(prevFont);
	}


	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#export(com.calbetra.forms.print.PrintSession, com.calbetra.forms.table.FormColumn, java.awt.Rectangle)
	 */

	public void export(PrintSession ps, FormColumn columnFeatures, Rectangle cellRect) {
		
		// Unlike print, this path has no width check and still needs adjustScale to have set
		// cellSize.
		cellRect.height = cellSize.height;
		String value = ComponentHelper.getTranslatedText(this);
		if (value == null || value.length()<=0)
			return;
		
		// The same apostrophe and minus rewrite as print, chosen here by the session's ready
		// state.
		if (ps.isReady()) {
				value = value.replace('\'',' ');
				if (value.startsWith("-"))
					value = "- "+value.substring(1);
			}
		
		ps.drawTextBox(cellRect, ps.getCellInsets(), value, this.getHorizontalAlignment(), Color.black, ComponentHelper.deriveFont(this,columnFeatures.getPrintFont(ps)));

	}
	
	public void setReadonly(boolean readonly) {
		super.setReadonly(readonly);
		// Read-only also disables the component, so it cannot be edited.
		this.setEnabled(!readonly);
	}
	
	/**
	 * Convenience function, used by report-generation code in adjustScale.
	 * 
	 * @return Metric information for measuring the widths of strings
	 *  when rendered by this cell
	 */
	protected FontMetrics fontMetricsFor(FormColumn columnFeatures) {
		// Measures with the same derived font that print uses, so the computed height matches the
		// drawn text.
		Font font = ComponentHelper.deriveFont(this,columnFeatures.getDefaultPrintFont());
		return getFontMetrics(font);
	}
	
	/**
	 * Convenience function, used by report-generation code in adjustScale.
	 * 
	 * @return Metric information for measuring the widths of strings
	 *  when rendered by this cell
	 */
	protected FontMetrics fontMetricsFor(PrintSession ps,FormColumn columnFeatures) {
		// Uses the column's export font for this session, matching the font export draws with.
		Font font = ComponentHelper.deriveFont(this,columnFeatures.getExportFont(ps));
		return getFontMetrics(font);	
	}

	public void setFontName(String name) {
		// Kept in caption and returned by getFontName.
		this.caption = name;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontName()
	 */
	public String getFontName() {
		return caption;
	}

	public void setFontStyle(Integer style) {
		// Kept in sortOrder and returned by getFontStyle.
		this.sortOrder = style;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontStyle()
	 */
	public Integer getFontStyle() {
		return sortOrder;
	}

	public void setFontSize(Integer size) {
		// Kept in columnSpan and returned by getFontSize.
		this.columnSpan = size;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontSize()
	 */
	public Integer getFontSize() {
		return columnSpan;
	}

	private static final long serialVersionUID = 1770429467723629905L;
}
