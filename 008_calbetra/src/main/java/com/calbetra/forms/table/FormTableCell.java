package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.swing.table.IFTableCell;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A table cell that also reports its own print height and can draw itself to a Graphics or to a
 * print session. Both are sized by a print scale.
 */
public interface FormTableCell extends IFTableCell {

    /**
     * Returns the height of this cell,
     *  using the given column's information.
     */
    public int adjustScale(FormColumn column);
    /**
    * Returns the height of this cell,
    *  using the given column's information.
    *  The target scale depends on the print session's scale factor.
    */
     public int adjustScale(PrintSession ps, FormColumn column);

    /** Prints the cell, using cell width from the given bounds. */
    public void print(Graphics g, FormColumn column, Rectangle bounds);

    /** Exports the cell, using cell width from the given bounds. */
    public void export (PrintSession ps, FormColumn column, Rectangle bounds);

}
