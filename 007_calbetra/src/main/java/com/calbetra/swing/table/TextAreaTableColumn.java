/*
 * A table column of multi-line text cells. Each constructor measures the preferred width of a text
 * area with the given number of character columns, uses it as the width and allows twice that as
 * the maximum. getCellRenderer builds a new text area cell on each call from the column's flags.
 * Values are ordered by a locale-aware comparison of their string forms.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;

import java.text.Collator;

/**
 * A multiline text table column.
 */
public class TextAreaTableColumn extends IFTableColumn
{
    // Text area cells wrap lines unless the column turns it off.
    private boolean wrapText = true;
    /**
     * Passed to setOpaqueLocked on each new cell.
     */
    private boolean fitContent = false;
    private Collator collator;

    public TextAreaTableColumn(Object id, int width, int widthInChars)
    {
        super(id, width);

        // A throwaway text area is used only for measuring. Example: if 20 columns measure 180
        // pixels, the width becomes 180 and the maximum 360.
        IFTextArea tempSizeCalc = new IFTextArea();
        tempSizeCalc.setColumns(widthInChars);

        int thisWidth = tempSizeCalc.getPreferredSize().width;
        setMaxWidth(thisWidth * 2);
        this.setWidth(thisWidth);
    }

    public TextAreaTableColumn(Object id, String title, int widthInChars)
    {
        super(id, title);

        IFTextArea tempSizeCalc = new IFTextArea();
        tempSizeCalc.setColumns(widthInChars);

        int thisWidth = tempSizeCalc.getPreferredSize().width;
        setMaxWidth(thisWidth * 2);
        this.setWidth(thisWidth);
    }

    public IFTableCell getCellRenderer()
    {
        TextAreaCell cell = new TextAreaCell();

        // The focus border is set only when the column does not use native cell borders.
        if (!nativeCellBorders)
        {
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        }

        // Flags are read when a cell is built, so setWrapText or setFitContent affect only cells
        // built afterwards.
        cell.setReadonly(readonly);
        cell.setMandatory(mandatory);
        cell.setLineWrap(wrapText);
        cell.setOpaqueLocked(fitContent);

        if (background != null)
        {
            cell.setBackground(background);
        }

        cell.setFocusTraversable(false);

        return cell;
    }

    public void setWrapText(boolean value)
    {
        wrapText = value;
    }

    public boolean getWrapText()
    {
        return wrapText;
    }

    public int compareValues(Object value1, Object value2)
    {
        // The collator is created on first use for the default locale and then kept for later
        // comparisons.
        if (collator == null)
        {
            collator = Collator.getInstance();
        }

        String string1 = (value1 != null) ? value1.toString() : null;
        String string2 = (value2 != null) ? value2.toString() : null;

        // Nulls sort first: null against text gives -1, text against null gives 1, and two nulls
        // give 0.
        if (string1 != null)
        {
            if (string2 == null)
            {
                return 1;
            }

            return collator.compare(string1, string2);
        }
        else
        {
            if (string2 != null)
            {
                return -1;
            }

            return 0;
        }
    }

    public void setFitContent(boolean fit)
    {
        this.fitContent = fit;
    }
}
