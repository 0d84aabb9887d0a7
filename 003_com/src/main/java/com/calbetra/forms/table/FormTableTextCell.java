/*
 * Measures and draws a table cell's text for printing. adjustScale sets the height from
 * font-metric line height plus cell insets, caching it with the column's text width in cellSize.
 * print and export then draw into that height, so adjustScale must run first. For example, insets
 * of 2 and 2 with line height 14 give 18.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTextCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class FormTableTextCell extends IFTextCell implements FormTableCell
{
  private Dimension cellSize;
  
  public FormTableTextCell()
  {
  }

  public int adjustScale(FormColumnBase col)
  {
    FontMetrics fm = getFontMetrics(col.getPrintFont());
    Insets insets = PrintUtils.getCellInsets();

    int height = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(col.getTextWidth(), height);
    return height;
  }
  
  public int adjustScale(PrintRenderer r, FormColumnBase col)
  {
    // Same measurement, using the renderer's font and insets.
    FontMetrics fm = getFontMetrics(col.getPrintFontFor(r));
    Insets insets = r.getCellInsets();

    int height = insets.top + insets.bottom + fm.getHeight();
    cellSize = new Dimension(col.getTextWidth(), height);
    return height;
  }

  public void print(Graphics gc, FormColumnBase col, Rectangle bounds)
  {
    // Columns narrower than 5 pixels print nothing. export has no such check.
    if (cellSize.width < 5)
      return;
    // Overwrites the height of the caller's rectangle.
    bounds.height = cellSize.height;
    PrintUtils.drawText(gc, bounds, PrintUtils.getCellInsets(), getText(), getHorizontalAlignment());
  }

  public void export(PrintRenderer renderer, FormColumnBase col, Rectangle bounds)
  {
    bounds.height = cellSize.height;
    renderer.drawTextCentered(bounds, renderer.getCellInsets(), 
        getText(), getHorizontalAlignment(), Color.black, col.getPrintFontFor(renderer));
  }

  public void setReadonly(boolean b)
  {
    super.setReadonly(b);
  }
}
