package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.swing.table.TextAreaCell2;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/** Cell that allows multiple lines of text.
 *  Vertical size varies with number of lines used.
 */
public class WrappedTextCell extends TextAreaCell2 implements FormTableCell, IPartialFontComponent {
	private Dimension cellSize;

	/**
	 * A value of 0 or less means there is no line limit. A positive value caps both the measured
	 * height and the lines drawn.
	 */
	private int maxLines = 0;
	private String caption;
	private Integer sortOrder;
	private Integer columnSpan;

	
	public int getMaxLines() {
		return maxLines;
	}
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#adjustScale(com.calbetra.forms.table.FormColumn)
	 */
	public int adjustScale(FormColumn columnFeatures) {
		// Columns narrower than 5 pixels get a zero size, and print then skips them.
		if (columnFeatures.getWidth() < 5) {
			cellSize = new Dimension(0,0);
		} else {
			FontMetrics metrics = fontMetricsFor(columnFeatures);
			Insets margins = PrintUtils.getCellInsets();
			// Wrapping uses the column width minus the left and right insets. The translated text
			// must be non-null here, because trim() is called on it.
			int lineCount = PrintUtils.computeLineBreaks(ComponentHelper.getTranslatedText(this).trim(), columnFeatures.getWidth()-margins.left-margins.right, metrics).length;
			// remove extra lines if I have a fixed number
			if (getMaxLines() > 0)
				lineCount= Math.min(lineCount,getMaxLines());
			// There is no one-line minimum here, so an empty text gives a height of only the
			// insets. The PrintSession overload differs on this point.
			int height = lineCount*metrics.getHeight()+margins.top+margins.bottom;
			cellSize = new Dimension(columnFeatures.getWidth(), height);
		}
		return cellSize.height;
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#adjustScale(com.calbetra.forms.print.PrintSession, com.calbetra.forms.table.FormColumn)
	 */
	public int adjustScale(PrintSession ps, FormColumn columnFeatures) {
		if (columnFeatures.getWidth() < 5) {
			cellSize = new Dimension(0,0);
		} else {
			FontMetrics metrics = fontMetricsFor(ps,columnFeatures);
			Insets margins = ps.getCellInsets();
			int lineCount = ps.measureText(ComponentHelper.getTranslatedText(this).trim(), columnFeatures.getWidth()-margins.left-margins.right, metrics).length;
			// remove extra lines if I have a fixed number
			if (getMaxLines() > 0)
				lineCount= Math.min(lineCount,getMaxLines());
			// We must get a height of at least one line, in the case of an empty string.
			int height = Math.max(lineCount,1)*metrics.getHeight()+margins.top+margins.bottom;
			cellSize = new Dimension(columnFeatures.getWidth(), height);
		}
		return cellSize.height;
	}


	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#print(java.awt.Graphics, com.calbetra.forms.table.FormColumn, java.awt.Rectangle)
	 */
	public void print(Graphics g, FormColumn columnFeatures, Rectangle cellRect) {

		// This matches the zero size that adjustScale sets for narrow columns.
		if (cellSize.width < 5)
			return;
		
		Font prevFont = g.getFont();
		Font f = ComponentHelper.deriveFont(this,columnFeatures.getDefaultPrintFont());
		FontMetrics metrics = getFontMetrics(f);
		g.setFont(f);
		PrintUtils.drawWrappedString(g, cellRect, PrintUtils.getCellInsets(), ComponentHelper.getTranslatedText(this),maxLines, metrics);
		g.setFont(prevFont);
	}

	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableCell#export(com.calbetra.forms.print.PrintSession, com.calbetra.forms.table.FormColumn, java.awt.Rectangle)
	 */


	public void export(PrintSession ps, FormColumn columnFeatures, Rectangle cellRect) {
		
		Font f = ComponentHelper.deriveFont(this,columnFeatures.getExportFont(ps));
		FontMetrics metrics = getFontMetrics(f);
		
		String value = ComponentHelper.getTranslatedText(this);
		// A cell whose text is only a bullet character gets a filled square drawn in its place.
		// The square's offsets and side are scaled by the print scale factor; at a factor of 1.0
		// it is 30 by 30, placed at 5,15.
		if (ps.isVisible() && "\u2022".equals(value)) {
			// print a bullet if this is a bulleted list cell, rather than print
			// the unicode value
			int b = (int)Math.round(30*ps.getPrintScaleFactor());
			ps.fillBox((int)Math.round(5*ps.getPrintScaleFactor()),
					(int)Math.round(15*ps.getPrintScaleFactor()),
					b,b,1,Color.black, null);
		} else if (value != null && value.length()>0)
			ps.drawMeasuredText(cellRect, ps.getCellInsets(), value, maxLines, f,
					metrics);
		
	}
	
	public void setMaxLines(int newMaxLines) {
		maxLines = newMaxLines;
	}
	
	public void setReadonly(boolean readonly) {
		super.setReadonly(readonly);
		this.setEnabled(!readonly);
	}
	
	/**
	 * Convenience function, used by report-generation code in adjustScale.
	 * 
	 * @return Metric information for measuring the widths of strings
	 *  when rendered by this cell
	 */
	protected FontMetrics fontMetricsFor(FormColumn columnFeatures) {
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
		Font font = ComponentHelper.deriveFont(this,columnFeatures.getExportFont(ps));
		return getFontMetrics(font);	
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#setFontName(java.lang.String)
	 */
	public void setFontName(String name) {
		this.caption = name;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontName()
	 */
	public String getFontName() {
		return caption;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#setFontStyle(java.lang.Integer)
	 */
	public void setFontStyle(Integer style) {
		this.sortOrder = style;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontStyle()
	 */
	public Integer getFontStyle() {
		return sortOrder;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#setFontSize(java.lang.Integer)
	 */
	public void setFontSize(Integer size) {
		this.columnSpan = size;

	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IPartialFontComponent#getFontSize()
	 */
	public Integer getFontSize() {
		return columnSpan;
	}

	
	private static final long serialVersionUID = -4263880668613217547L;
}
