package com.calbetra.forms.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Edit cell renderer for tables.
 */
public class FormTextCell extends com.calbetra.swing.table.TextFieldCell
                          implements FormTableCell {

  /**
   * Holds the width and height from the last adjustScale call; print and export use it without a
   * null check.
   */
  private Dimension cellSize;

  public FormTextCell() {
    // The false argument goes to the TextFieldCell constructor unchanged.
    super(false);
  }

  /**
   * Computes the height of this cell from the print font of the given
   * column and stores the cell size for the following print call.
   */
  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = com.calbetra.forms.print.PrintUtils.getCellInsets();
    // Height is the line height of the print font plus the vertical insets, e.g. 3 + 3 + 12 = 18.
    int h = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), h);
    return h;
  }

  public int adjustScale(com.calbetra.forms.print.PrintSession renderer, FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getPrintFont(renderer));
    Insets insets = renderer.getCellInsets();
    int h = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), h);
    return h;
  }

  /**
   * Prints the current cell.
   * Paints the cell contents, using the cell size calculated by
   * <code>adjustScale()</code>.
   */
  public void print(Graphics g, FormColumn column, Rectangle box) {
    // Columns under 5 units wide print nothing, and box keeps its height.
    if (cellSize.width < 5) return; // too narrow to print

    // The box height is set before the empty-text check, so an empty cell still takes up a full
    // row.
    box.height = cellSize.height;
    String text = getText();
    if (text != null && text.length() > 0) {
      Insets insets = com.calbetra.forms.print.PrintUtils.getCellInsets();
      com.calbetra.forms.print.PrintUtils.drawAlignedString(g, box, insets, text, getHorizontalAlignment());
    }
  }

  /**
   * Exports the current cell through the given renderer,
   * using the cell size calculated by <code>adjustScale()</code>.
   */
  public void export(com.calbetra.forms.print.PrintSession renderer,
                     FormColumn column, Rectangle box) {
    // Export has no width check, so narrow columns are still exported.
    box.height = cellSize.height;
    String text = getText();
    // Null or empty text draws nothing, but the height set above still applies.
    if (text != null && text.length() > 0) {
      Insets insets = renderer.getCellInsets();
      renderer.drawTextBox(box, insets, text, getHorizontalAlignment(),
                                Color.black, column.getPrintFont(renderer));
    }
  }

  /**
   * Sets the read-only state of this cell; a read-only cell is disabled.
   */
  public void setReadonly(boolean fs) {
    super.setReadonly(fs);
    setEnabled(!fs);
  }
}
