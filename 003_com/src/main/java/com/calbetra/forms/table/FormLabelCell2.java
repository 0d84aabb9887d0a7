package com.calbetra.forms.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Label cell renderer for tables.<br>
 * This is a Partial-Date-compliant label
 */
public class FormLabelCell2 extends com.calbetra.swing.table.PartialDateTableCell implements
    FormTableCell {

  /**
   * Set only by adjustScale; print and export read it, so calling either before adjustScale throws
   * a NullPointerException.
   */
  private Dimension cellSize;

  /**
   * Computes the height of this cell from the print font of the given
   * column and stores the cell size for the following print call.
   */
  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = com.calbetra.forms.print.PrintUtils.getCellInsets();
    // Height is the print font's line height plus the top and bottom insets, e.g. 2 + 2 + 14 = 18.
    int h = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), h);
    return h;
  }

  /**
   * Same calculation as adjustScale(column), but the font and insets come from the given renderer,
   * so export sizes can differ from print sizes.
   */
  public int adjustScale(com.calbetra.forms.print.PrintSession renderer, FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getPrintFont(renderer));
    Insets insets = renderer.getCellInsets();
    int h = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), h);
    return h;
  }

  public void print(Graphics g, FormColumn column, Rectangle box) {
    // Unlike FormTextCell, the text is drawn without checking for null or empty.
    if (cellSize.width < 5) return; // too narrow to print

    // The caller's rectangle is changed in place so the row uses the height measured by
    // adjustScale.
    box.height = cellSize.height;

    Insets insets = com.calbetra.forms.print.PrintUtils.getCellInsets();
    com.calbetra.forms.print.PrintUtils.drawAlignedString(g, box, insets,
                            getText(), getHorizontalAlignment());
  }

  /**
   * Exports the current cell through the given renderer,
   * using the cell size calculated by <code>adjustScale()</code>.
   */
  public void export(com.calbetra.forms.print.PrintSession renderer,
                     FormColumn column, Rectangle box) {
    box.height = cellSize.height;

    Insets insets = renderer.getCellInsets();
    renderer.drawTextBox(box, insets, getText(), getHorizontalAlignment(),
                              Color.black, column.getPrintFont(renderer));
  }

  /**
   * Sets the read-only state of this cell; a read-only cell is disabled.
   */
  public void setReadonly(boolean fs) {
    // The read-only flag and the enabled state are kept as opposites.
    super.setReadonly(fs);
    setEnabled(!fs);
  }

}
