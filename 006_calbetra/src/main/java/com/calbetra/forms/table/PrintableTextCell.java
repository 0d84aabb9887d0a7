package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintExporter;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.TextCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Text cell that can be printed or exported. adjustScale must run before print or export, because
 * only it sets cellSize.
 */
public class PrintableTextCell extends TextCell implements FormTableCell
{
    private Dimension cellSize; // cell width and height

    public PrintableTextCell()
    {
        super();
    }

    public int adjustScale(FormTableColumn column)
    {
        FontMetrics metrics = this.getFontMetrics(column.getPrintFont());
        Insets insets = PrintUtils.getInsets();
        // Height is one font line plus the top and bottom insets. For example, insets 2 and 2 with
        // a font height of 14 give 18.
        int h = insets.top + insets.bottom + metrics.getHeight();

        // set cell size
        cellSize = new Dimension(column.getColumnWidth(), h);
        return h;
    }

    public int adjustScale(PrintExporter exporter, FormTableColumn column)
    {
        FontMetrics metrics = this.getFontMetrics(column.getExportFont(exporter));
        Insets insets = exporter.getInsets();
        int h = insets.top + insets.bottom + metrics.getHeight();
        // set cell size
        cellSize = new Dimension(column.getColumnWidth(), h);
        return h;
    }

    public void print(Graphics g, FormTableColumn column, Rectangle r)
    {
        // Cells narrower than 5 pixels are not printed.
        if (cellSize.width < 5) {
            return;
        }
        // Overwrites the height of the caller's rectangle with the measured cell height.
        r.height = cellSize.height;
        PrintUtils.drawText(g, r, PrintUtils.getInsets(), getText(),
                getHorizontalAlignment());
    }

    public void export(PrintExporter exporter, FormTableColumn column, Rectangle r)
    {
        r.height = cellSize.height;
        exporter
                .drawText(r, exporter.getInsets(), getText(),
                        getHorizontalAlignment(), Color.black, column.getExportFont(exporter));
    }

    public void setReadonly(boolean readOnly)
    {
        super.setReadonly(readOnly);
    }

}
