package com.calbetra.forms.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Edit cell renderer for numeric entries.
 */
public class FormAmountCell extends com.calbetra.swing.table.FloatFieldCell
                            implements FormTableCell {

  /**
   * Filled in by adjustScale; print and export fail without it.
   */
  private Dimension cellSize;

  /**
   * Computes the height of this cell from the print font of the given
   * column and stores the cell size for the following print call.
   */
  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = com.calbetra.forms.print.PrintUtils.getCellInsets();
    // Line height of the print font plus insets, e.g. 2 + 2 + 15 = 19.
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
    if (cellSize.width < 5) return; // too narrow to print

    box.height = cellSize.height;

    String text = getText();
    if (text != null && text.length() > 0) {
      // Replace apostrophe thousand separators with spaces
      if (com.calbetra.forms.print.PrintUtils.isTextRotated()) {
        // Example: "-1'234.50" prints as "- 1 234.50", with the minus sign set apart.
        String arg = text.replace('\'', ' ');
        // separate the minus sign from the number
        if (arg.startsWith("-")) arg = "- " + arg.substring(1);
        text = arg;
      }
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
    // Unlike print, there is no narrow-width check here.
    box.height = cellSize.height;

    String text = getText();
    if (text != null && text.length() > 0) {
      // Replace apostrophe thousand separators with spaces
      if (renderer.isReady()) {
        String arg = text.replace('\'', ' ');
        // separate the minus sign from the number
        if (arg.startsWith("-")) arg = "- " + arg.substring(1);
        text = arg;
      }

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
