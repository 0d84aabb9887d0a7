/*
 * Provides a text cell for form tables that measures its printed height from the wrapped text and
 * later draws that text. Both adjustScale variants store the measured size in a field, and print
 * reads that field, so adjustScale must run before print. One path uses the default PrintUtils
 * metrics and insets, and the other uses a PrintSession's font, insets and text measurement. A
 * positive maxLines caps the lines counted and drawn.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.TextAreaCell2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A text cell in a form table.
 **/
public class FormTableTextCell2 extends TextAreaCell2 implements FormTableCell
{
    /**
     * Set by adjustScale; print reads its width to skip columns that are too narrow.
     */
    private Dimension size;
    /**
     * 0 means no line cap.
     */
    private int maxLines = 0; 

    public int getMaxLines()
    {
        return maxLines;
    }

    /**
     * A column narrower than 5 gets a zero size. Otherwise the trimmed text is wrapped to the
     * print width minus the horizontal insets, the line count is capped, and height = lines × font
     * height + top and bottom insets; for example, 3 lines at 12 with insets 2 and 2 gives 40.
     */
    public int adjustScale(FormColumn column)
    {
        if (column.getPrintWidth() < 5)
        {
            size = new Dimension(0, 0);
        }
        else
        {
            FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
            Insets i = PrintUtils.getDefaultCellInsets();
            String value;
            int tmp[];
            int nbLines;
            int cellHeight;
            int cellWidth;

            value = getText().trim();

            tmp = PrintUtils.computeLineBreaks(value,
                                      column.getPrintWidth() - i.left - i.right,
                                      fm);

            nbLines = tmp.length;
            if (getMaxLines() > 0)
                nbLines = Math.min(nbLines, getMaxLines());
            cellHeight = nbLines * fm.getHeight() + i.top + i.bottom;
            cellWidth = column.getPrintWidth();
            size = new Dimension(cellWidth, cellHeight);
        }

        return size.height;
    }

    /**
     * Same measurement as the other adjustScale, using the session's print font, cell insets and
     * text measurement.
     */
    public int adjustScale(PrintSession r, FormColumn column)
    {
        if (column.getPrintWidth() < 5)
        {
            size = new Dimension(0, 0);
        }
        else
        {
            FontMetrics fm = getFontMetrics(column.getPrintFont(r));
            Insets i = r.getCellInsets();
            String value;
            int tmp[];
            int nbLines;
            int cellHeight;
            int cellWidth;

            value = getText().trim();

            tmp = r.measureText(value,
                             column.getPrintWidth() - i.left - i.right,
                             fm);

            nbLines = tmp.length;
            if (getMaxLines() > 0)
                nbLines = Math.min(nbLines, getMaxLines());
            // Always reserve at least one line
            cellHeight = Math.max(nbLines, 1) * fm.getHeight() + i.top + i.bottom;
            cellWidth = column.getPrintWidth();
            size = new Dimension(cellWidth, cellHeight);
        }

        return size.height;
    }

    /**
     * Draws nothing when the measured width is under 5, which happens exactly when adjustScale
     * found the column too narrow.
     */
    public void print(Graphics g, FormColumn column, Rectangle cellBounds)
    {
        if (size.width < 5)
        {
            return;
        }

        FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());

        PrintUtils.drawWrappedString(g,
                                cellBounds,
                                PrintUtils.getDefaultCellInsets(),
                                getText(),
                                maxLines,
                                fm);
    }

    public void export(PrintSession r, FormColumn column,
                       Rectangle cellBounds)
    {
        FontMetrics fm = getFontMetrics(column.getPrintFont(r));
        String text = getText();

        // A visible session draws a lone bullet character as a filled black box.
        if (r.isVisible() && "\u2022".equals(text))
        {
            // Draw the bullet as a filled box
            int s = (int)Math.round(30.0*r.getPrintScaleFactor());
            int x = (int)Math.round(5.0*r.getPrintScaleFactor());
            int y = (int)Math.round(15.0*r.getPrintScaleFactor());
            r.fillBox(x, y, s, s, 1, Color.black, null);
        }
        else if (text != null && text.length() > 0)
        {
            // Null or empty text draws nothing.
            r.drawMeasuredText(cellBounds,
                              r.getCellInsets(),
                              text,
                              maxLines,
                              column.getPrintFont(r),
                              fm);
        }
    }

    public void setMaxLines(int maxLines)
    {
        this.maxLines = maxLines;
    }

    public FormTableTextCell2()
    {
        super();
    }

    /**
     * Also disables the component, so a read-only cell cannot be edited.
     */
    public void setReadonly(boolean _readonly)
    {
        super.setReadonly(_readonly);
        setEnabled(!_readonly);
    }
}
