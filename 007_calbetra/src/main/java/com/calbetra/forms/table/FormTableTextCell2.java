/*
 * Shows a single-line table cell built on an integer cell editor, with Escape, Delete and Insert
 * mapped to commands 100, 103 and 102. adjustScale sizes the cell to one line of the column's
 * print font plus insets and caches that size. print and export use the cached size to set the
 * clip height, so adjustScale must come first. Before drawing, the text may be rewritten when
 * PrintUtils reports escape mode.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IntegerCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class FormTableTextCell2 extends IntegerCellEditor implements FormTableCell
{
  private Dimension size;

  public FormTableTextCell2()
  {
    addKeyListener(new FormTableCellListener() {
        public void handleKey(KeyEvent e) { dispatchKeyEvent(e); }
      });
  }

  // 100 restores the original value, 102 and 103 are passed on to the row panel
  protected void handleKeyCommand(int cmd)
  {
    if (isReadonly())
      return;
    if (cmd == 100) // ESC
      setValue(originalValue);
    if (cmd == 102 || cmd == 103) {
      try {
	((FormTableRowPanel2)getParent()).reportCellComponent(cmd, this);
      } catch (Throwable t) {
      }
    }
  }

  public int adjustScale(FormTableColumn column)
  {
    FontMetrics fm = getFontMetrics(column.getPrintFont());

    Insets insets = PrintUtils.getCellInsets();
    // The height is always one line, whatever the text length; for example, insets of 2 and 2 with
    // a 12-pixel line give 16.
    int height = insets.top + insets.bottom + fm.getHeight();

    size = new Dimension(column.getPrintWidth(), height);

    return height;
  }

  public int adjustScale(PrintExporter2 exporter, FormTableColumn column)
  {
    FontMetrics fm = getFontMetrics(column.getPrintFontFor(exporter));

    Insets insets = exporter.getInsets();
    int height = insets.top + insets.bottom + fm.getHeight();

    size = new Dimension(column.getPrintWidth(), height);

    return height;
  }

  public void print(Graphics g, FormTableColumn column, Rectangle clipRect)
  {
    if(size.width < 5) return;
    // The caller's rectangle is changed in place to the cached height.
    clipRect.height = size.height;
    String text = getText();
    if (text != null && text.length() > 0) {
      if (PrintUtils.isEscapeText()) {
	// In escape mode apostrophes become spaces and a leading minus gets a space after it, so
	// "-1'234" prints as "- 1 234".
	text = text.replace('\'', ' ');
	if (text.startsWith("-"))
	  text = "- " + text.substring(1);
      }
      PrintUtils.drawText(g, clipRect, PrintUtils.getCellInsets(), text, getHorizontalAlignment());
    }
  }

  public void export(PrintExporter2 exporter, FormTableColumn column, Rectangle clipRect)
  {
    // Unlike print, there is no narrow-column check here, but the cached size is still required.
    clipRect.height = size.height;

    String text = getText();
    if (text != null && text.length() > 0) {
      if (PrintUtils.isEscapeText()) {
	text = text.replace('\'', ' ');
	if (text.startsWith("-"))
	  text = "- " + text.substring(1);
      }
      exporter.drawTextWithColor(clipRect, exporter.getInsets(), text, getHorizontalAlignment(), Color.black, column.getPrintFontFor(exporter));
    }
  }

  protected void dispatchKeyEvent(KeyEvent keyEvent)
  {
    switch (keyEvent.getKeyCode()) {
    case KeyEvent.VK_ESCAPE:
      handleKeyCommand(100);
      break;

    case KeyEvent.VK_DELETE:
      handleKeyCommand(103);
      break;

    case KeyEvent.VK_INSERT:
      handleKeyCommand(102);
      break;
    }
  }

  public void setReadonly(boolean doBeReadonly)
  {
    super.setReadonly(doBeReadonly);
    setEnabled( !doBeReadonly);
  }
}
