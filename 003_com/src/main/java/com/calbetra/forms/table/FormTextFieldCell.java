/*
 * Prints and exports an integer cell's text inside a form table row. It measures the cell the same
 * way FormLabelCell does: one font line plus the cell's top and bottom insets, at the column's
 * print width. An adjustScale variant must run before print or export, which read the stored size.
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

public class FormTextFieldCell extends IntegerCell implements FormTableCell {

  private Dimension cellSize;

  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = PrintUtils.getCellInsets();
    int height = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  public int adjustScale(PrintSession pr, FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getPrintFont(pr));
    Insets insets = pr.getCellInsets();
    int height = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  public void print(Graphics g, FormColumn column, Rectangle r) {
    if (cellSize.width < 5)
      return;
    r.height = cellSize.height;
    String str = getText();
    if ((str != null) && (str.length() > 0)) {
      // Empty or null text draws nothing; when printed text is rotated, "-1'234" becomes "- 1
      // 234", with apostrophes turned into spaces and a leading minus set apart.
      if (PrintUtils.isTextRotated()) {
        // blank out apostrophes and separate a leading minus sign
        str = str.replace('\'', ' ');
        if (str.startsWith("-"))
          str = "- " + str.substring(1);
      }
      PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), str, getHorizontalAlignment());
    }
  }

  public void export(PrintSession pr, FormColumn column, Rectangle r) {
    r.height = cellSize.height;
    String str = getText();
    if ((str != null) && (str.length() > 0)) {
      // The same rewrite applies here whenever the session reports ready.
      if (pr.isReady()) {
        // blank out apostrophes and separate a leading minus sign
        str = str.replace('\'', ' ');
        if (str.startsWith("-"))
          str = "- " + str.substring(1);
      }
      pr.drawTextBox(r, pr.getCellInsets(), str, getHorizontalAlignment(), Color.black, column
          .getPrintFont(pr));
    }
  }

  public void setReadonly(boolean readonly) {
    // A read-only cell is also disabled, so it refuses input on screen.
    super.setReadonly(readonly);
    setEnabled(!readonly);
  }
}
