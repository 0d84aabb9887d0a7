/*
 * Renders a date cell's text into a print table. One of the adjustScale variants must run first,
 * because it stores the measured size that print and export read. That height is the cell's top
 * and bottom insets plus one font line, and the width is the column's print width.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.DateCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class FormLabelCell extends DateCell implements FormTableCell {

  private Dimension measuredSize;

  public int adjustScale(FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    Insets insets = PrintUtils.getCellInsets();
    int height = insets.top + insets.bottom + fm.getHeight();
    measuredSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  public int adjustScale(PrintSession pr, FormColumn column) {
    FontMetrics fm = getFontMetrics(column.getPrintFont(pr));
    Insets insets = pr.getCellInsets();
    int height = insets.top + insets.bottom + fm.getHeight();
    measuredSize = new Dimension(column.getPrintWidth(), height);
    return height;
  }

  public void print(Graphics g, FormColumn column, Rectangle r) {
    // Columns narrower than 5 pixels are skipped; otherwise the row rectangle's height is forced
    // to the measured one-line height before the text is drawn with the cell's alignment.
    if (measuredSize.width < 5)
      return;
    r.height = measuredSize.height;
    PrintUtils.drawAlignedString(g, r, PrintUtils.getCellInsets(), getText(), getHorizontalAlignment());
  }

  public void export(PrintSession pr, FormColumn column, Rectangle r) {
    // Export does the same without the narrow-column check, drawing in black with the column's
    // session print font.
    r.height = measuredSize.height;
    pr.drawTextBox(r, pr.getCellInsets(), getText(), getHorizontalAlignment(), Color.black, column
        .getPrintFont(pr));
  }

  public void setReadonly(boolean readonly) {
    super.setReadonly(readonly);
  }
}
