/*
 * Text cell for printing and export. adjustScale measures the row height from the font and cell
 * insets and caches the cell size. print and export then use that height, so adjustScale must run
 * before them; the Graphics path uses PrintUtils settings and the export path uses the session's.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IntegerCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class PrintableTextCell extends IntegerCell implements FormTableCell
{
    private Dimension cellSize; // cell width and height

    public PrintableTextCell()
    {
        super();
    }

    /**
     * The height is the top and bottom insets plus the font height: insets of 2 and 2 with a
     * 12-pixel font give 16. The width comes from the column.
     */
    public int adjustScale(FormColumn column)
    {
        FontMetrics metrics = this.getFontMetrics(column.getDefaultPrintFont());
        Insets insets = PrintUtils.getCellInsets();
        int h = insets.top + insets.bottom + metrics.getHeight();

        // set cell size
        cellSize = new Dimension(column.getWidth(), h);
        return h;
    }

    public int adjustScale(PrintSession exporter, FormColumn column)
    {
        FontMetrics metrics = this.getFontMetrics(column.getExportFont(exporter));
        Insets insets = exporter.getCellInsets();
        int h = insets.top + insets.bottom + metrics.getHeight();
        // set cell size
        cellSize = new Dimension(column.getWidth(), h);
        return h;
    }

    public void print(Graphics g, FormColumn column, Rectangle r)
    {
        // Cells narrower than 5 pixels are not drawn on the Graphics path; export does no such
        // check.
        if (cellSize.width < 5) {
            return;
        }
        r.height = cellSize.height;
        PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), getText(),
                getHorizontalAlignment());
    }

    public void export(PrintSession exporter, FormColumn column, Rectangle r)
    {
        r.height = cellSize.height;
        exporter
                .drawTextBox(r, exporter.getCellInsets(), getText(),
                        getHorizontalAlignment(), Color.black, column.getExportFont(exporter));
    }

    public void setReadonly(boolean readOnly)
    {
        super.setReadonly(readOnly);
    }

}
