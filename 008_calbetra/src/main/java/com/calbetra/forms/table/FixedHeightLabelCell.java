/*
 * Gives a label cell a fixed, one-line height for printing and export. Either adjustScale overload
 * computes that height from a print font plus cell insets and caches it with the column's print
 * width. print and export later overwrite the caller's bounds height with it, so one of the
 * adjustScale overloads has to be called first.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.DateCell3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;

public class FixedHeightLabelCell extends DateCell3 implements FormTableCell {
  private Dimension cellSize;

  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = PrintUtils.getCellInsets();
    int height =
        insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  /**
   * Same calculation as the overload above, but the font and insets come from the given session
   * rather than the static print defaults.
   */
  public int adjustScale(PrintSession session, FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getPrintFont(session));
    Insets insets = session.getCellInsets();
    int height =
        insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  public void print(Graphics g, FormColumn col, Rectangle bounds) {
    if (cellSize.width < 5) {
      return;
    }
    bounds.height = cellSize.height;
    PrintUtils.drawAlignedString(g, bounds, PrintUtils.getCellInsets(),
        getText(), getHorizontalAlignment());
  }

  public void export(PrintSession stream, FormColumn col, Rectangle bounds) {
    // Unlike print, no minimum-width check is made here, so narrow columns are still exported.
    bounds.height = cellSize.height;
    stream.drawTextBox(bounds, stream.getCellInsets(), getText(),
            getHorizontalAlignment(), Color.black, col.getPrintFont(stream));
  }

  public void setReadonly(boolean ro) {
    super.setReadonly(ro);
  }
}
