package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.swing.table.IFTableRow;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A table row that can be printed and exported.
 */
public interface FormTableRow extends IFTableRow {

    /**
     *  This flavor of getHeight calculates printer-friendly cell heights
     *  for the given scale factor.
     */
    public int getHeight(double scaleFactor);

    /**
     *  This flavor of getHeight calculates printer-friendly cell heights
     *  for the given print session.
     */
    public int getHeight(PrintSession ps);

    /**
     * Prints the row in the given rectangle.
     */
    public void print(Graphics g, int height, Rectangle bounds);

    /**
     * Exports the row in the given rectangle.
     */
    public void export(PrintSession ps, int height, Rectangle bounds);

    /** Adjusts the row for the given scale. */
    public void scale(double scale);

    /** Returns the scale factor of this row. */
    public double getScale();

    /** Sets the font for the given cell. */
    public void setCellFont(int index, Font font);

    /** Sets the font attributes for the given cell. */
    public void setCellFont(int index, String fontName,
                            Integer fontSize, Integer fontStyle);

}
