/*
 * A table cell that shows its text and sizes and draws itself for printing. adjustScale sets the
 * cell size from the column's print font, the insets and the column print width. print draws onto
 * a Graphics and export writes through a PrintExporter2. Both read cellSize, which is only set by
 * adjustScale, so adjustScale must run first.
 */
package com.calbetra.forms.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;

public class FormTableTextCell extends com.calbetra.swing.table.DateCell implements FormTableCell {

    private Dimension cellSize;

    public int adjustScale(FormTableColumn ifk) {
        FontMetrics metrics = getFontMetrics(ifk.getPrintFont());
        Insets insets = PrintUtils.getCellInsets();
        // The height is one font line plus the top and bottom insets. For example insets of 2 and
        // 2 with a font height of 14 give 18.
        int height = insets.top + insets.bottom + metrics.getHeight();
        cellSize = new Dimension(ifk.getPrintWidth(), height);
        return height;
    }


    public int adjustScale(PrintExporter2 pe, FormTableColumn ifk) {
        FontMetrics metrics = getFontMetrics(ifk.getPrintFontFor(pe));
        Insets insets = pe.getInsets();
        int height = insets.top + insets.bottom + metrics.getHeight();
        cellSize = new Dimension(ifk.getPrintWidth(), height);
        return height;
    }


    public void print(Graphics g, FormTableColumn ifk, Rectangle destRect) {
        // Columns narrower than 5 pixels are left blank instead of drawing clipped text.
        if (cellSize.width < 5)
            return;
        // Writes the cell height into the caller's rectangle, so the caller sees the changed
        // height after this call.
        destRect.height = cellSize.height;

        PrintUtils.drawCellText(g, destRect, PrintUtils.getCellInsets(),
            getText(), getHorizontalAlignment());
    }


    public void export(PrintExporter2 pe, FormTableColumn ifk, Rectangle destRect) {
        destRect.height = cellSize.height;
        // Text is always drawn in black with the column's exporter font, whatever the cell's
        // screen colors are.
        pe.drawText(destRect, pe.getInsets(), getText(), getHorizontalAlignment(), Color.black, ifk.getPrintFontFor(pe));
    }


    /** Sets componet's disabled state.
      */
    public void setReadonly(boolean readonly) {
        super.setReadonly(readonly);
    }

}
