/*
 * Provides a date cell that can size itself for print, draw itself onto a Graphics and export
 * itself to a PrintSession. adjustScale has to run before print or export, because both read
 * cellSize, which only adjustScale sets. Both output paths turn the value into text in the same
 * way: they format it with datePattern when one is set, and otherwise use the component's
 * translated text. Font name, style and size are held in fields named emptyText, alignment and
 * sortIndex, which only their own setters and getters touch.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateCell extends com.calbetra.swing.table.DateCell implements FormTableCell, IPartialFontComponent
{
    private static final long serialVersionUID = 291719248052527243L;
    
    /**
     * Set by adjustScale: the column's print width and the height that was measured there. It
     * stays null until adjustScale is called.
     */
    private Dimension cellSize;

	private String datePattern;
	
    public int adjustScale(FormColumn column)
    {
        // Height is the print font's line height plus the top and bottom default insets; the width
        // comes from the column. For example, insets of 2 and 2 with a 15-pixel line give a height
        // of 19.
        FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
        Insets i = PrintUtils.getDefaultCellInsets();
        int height = i.top + i.bottom + fm.getHeight();
        cellSize = new Dimension(column.getPrintWidth(), height);
        return height;
    }
    
    /**
     * Same as the variant above, but it uses the session's print font and cell insets so printed
     * rows match the print layout.
     */
    public int adjustScale(PrintSession session, FormColumn column)
    {
        FontMetrics fm = getFontMetrics(column.getPrintFont(session));
        // Takes the insets from the session rather than the defaults, so the height matches what
        // export draws with session.getCellInsets().
        Insets i = session.getCellInsets();
        int height = i.top + i.bottom + fm.getHeight();
        cellSize = new Dimension(column.getPrintWidth(), height);
        return height;
    }

    public void print(Graphics g, FormColumn column, Rectangle bounds)
    {
        // Cells narrower than 5 pixels draw nothing at all.
        if (cellSize.width < 5)
            return;
        // Overwrites the height of the caller's Rectangle with the measured cell height.
        bounds.height = cellSize.height;
        String text = null;
		// With a pattern set but a null value, text stays null. A pattern that fails to format
		// falls back to the translated text.
		if (datePattern != null) {
		    Calendar value = (Calendar)getValue();
		    if (value != null) {
    			try {
    				text = new SimpleDateFormat(datePattern).format(value.getTime());
    			} catch(Exception e) {
    			    Log.error("FTDateCell - print: The given pattern '" + datePattern + "' is null or invalid");
                    text = ComponentHelper.getTranslatedText(this);
    			}
			}
		} else {
		    text = ComponentHelper.getTranslatedText(this);
		}
        // The current font is restored after drawing, so later drawing on the same Graphics is not
        // affected.
        Font oldFont = g.getFont();
        g.setFont(ComponentHelper.deriveFont(this, column.getColumnFont()));
		PrintUtils.drawAlignedString(g, bounds, PrintUtils.getCellInsets(),
		        text, getHorizontalAlignment());
		g.setFont(oldFont);
    }
    
    public void export(PrintSession session, FormColumn column, Rectangle bounds)
    {
        // Unlike print, there is no minimum width check, so narrow cells are still exported.
        bounds.height = cellSize.height;
        String text = null;
		if (datePattern != null) {
		    Calendar value = (Calendar)getValue();
		    if (value != null) {
    			try {
    				text = new SimpleDateFormat(datePattern).format(value.getTime());
    			} catch(Exception e) {
    			    Log.error("FTDateCell - export: The given pattern '" + datePattern + "' is null or invalid");
                    text = ComponentHelper.getTranslatedText(this);
    			}
			}
		} else {
		    text = ComponentHelper.getTranslatedText(this);
		}
        session.drawTextBox(bounds, session.getCellInsets(), text, getHorizontalAlignment(), Color.black,
                ComponentHelper.deriveFont(this, column.getPrintFont(session)));
    }

    public void setReadonly(boolean readonly)
    {
        super.setReadonly(readonly);
        // A read-only cell is also disabled, so it takes no input.
        setEnabled(!readonly);
    }

	public String getDatePattern() {
		return datePattern;
	}

	public void setDatePattern(String pattern) {
		this.datePattern = pattern;
	}
	
    /**
     * Screen and print metrics both go through deriveFont with this cell, so any partial-font
     * settings stored on the cell apply to the column's font.
     */
    protected FontMetrics scaledFontMetrics(FormColumn column)
    {
        return getFontMetrics(ComponentHelper.deriveFont(this, column.getScreenFont()));
    }
    
    protected FontMetrics scaledFontMetrics(PrintSession session, FormColumn column)
    {
        return getFontMetrics(ComponentHelper.deriveFont(this, column.getPrintFont(session)));
    }
    
	private String emptyText;
	private Integer alignment;
	private Integer sortIndex;
	public void setFontName(String fontName)
	{
		emptyText = fontName;
	}
	
	public String getFontName()
	{
		return emptyText;
	}
	
	public void setFontStyle(Integer style)
	{
		alignment = style;
	}
	
	public Integer getFontStyle()
	{
		return alignment;
	}
	
	public void setFontSize(Integer size)
	{
		sortIndex = size;
	}
	
	public Integer getFontSize()
	{
		return sortIndex;
	}
}
