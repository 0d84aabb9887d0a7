/*
 * Shows a multi-line text table cell whose printed text can be limited to a maximum number of
 * lines. Key presses go to dispatchKeyEvent, which turns Escape, Delete and Insert into commands
 * 100, 103 and 102 for handleKeyCommand. The anonymous listener's isEditKey decides which keys
 * count as editing keys. adjustScale measures the wrapped text and stores the cell size that print
 * then reads, so adjustScale must run before print.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.CellKeyListener;
import com.calbetra.swing.table.TextAreaCell;
import com.calbetra.util.ErrorLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class FormTableTextAreaCell extends TextAreaCell implements FormTableCell {
  private Dimension cellSize;
  private int maxLines = 0;

  public FormTableTextAreaCell() {
    addKeyListener(new CellKeyListener() {
      public void keyPressed(KeyEvent e) { dispatchKeyEvent(e); }
      public boolean isEditKey( KeyEvent keyEvent )
      {
	int key = keyEvent.getKeyCode();
	int modifiers = keyEvent.getModifiers();
	// The modifier mask must match exactly, so Ctrl+Shift+Delete or Shift+Enter is not an edit
	// key. Enter counts only while the cell holds a raw value.
	switch (modifiers) {
	case 2:
	  // Ctrl
	  if (key == KeyEvent.VK_INSERT) return true;
	  if (key == KeyEvent.VK_DELETE) return true;
	  return false;
	case 0:
	  if (key == KeyEvent.VK_ESCAPE) return true;
	  if (key == KeyEvent.VK_ENTER)
	    return FormTableTextAreaCell.this.isRawValue();
	  return false;
	default:
	  return false;
	}
      }
    });
  }

  // 100 restores the initial value, 102 and 103 are passed on to the row panel
  protected void handleKeyCommand(int cmd) {
    if (isReadonly())
      return;
    if (cmd == 100) // ESC
      setValue(savedValue);
    else if (cmd == 102 || cmd == 103) {
      // If the parent is not a FormTableRowPanel2, the cast fails; the exception is logged and the
      // key is ignored.
      try {
	((FormTableRowPanel2)getParent()).handleCellKeyAction(cmd);
      } catch (Throwable t) {
	ErrorLog.exception(t);
      }
    }
  }

  public int getMaxLines()
  {
    return maxLines;
  }

  public int adjustScale(FormColumn column)
  {
    // A column narrower than 5 print units gets an empty size and a height of 0.
    if(column.getPrintWidth() < 5)
      cellSize = new Dimension(0,0);
    else
    {
      FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());

      Insets insets = PrintUtils.getCellInsets();
      // The wrapping width excludes the left and right cell insets.
      int width = column.getPrintWidth() - insets.left - insets.right;

      int nLines = PrintUtils.computeLineBreaks(getText().trim(), width, fm).length;

      // A maxLines of 0 or less means no limit. Example: 3 wrapped lines, a limit of 2, line
      // height 12 and insets of 2 top and bottom give 2*12+4=28.
      if(getMaxLines() > 0)
        nLines = Math.min(nLines, getMaxLines());

      int height = nLines * fm.getHeight() + insets.top + insets.bottom;

      cellSize = new Dimension(column.getPrintWidth(), height);
    }

    return cellSize.height;
  }

  public int adjustScale(PrintSession exporter, FormColumn column)
  {
    if (column.getPrintWidth() < 5)
      cellSize = new Dimension(0,0);
    else {
      // Same measurement as the other overload, using the exporter's font, insets and text
      // measuring.
      FontMetrics fm = getFontMetrics(column.getPrintFont(exporter));

      Insets insets = exporter.getCellInsets();
      int width = column.getPrintWidth() - insets.left - insets.right;

      int nLines = exporter.measureText(getText().trim(), width, fm).length;

      if(getMaxLines() > 0)
        nLines = Math.min(nLines, getMaxLines());

      // At least one line is reserved, even without text
      int height = Math.max(nLines, 1) * fm.getHeight() + insets.top + insets.bottom;

      cellSize = new Dimension(column.getPrintWidth(), height);
    }

    return cellSize.height;
  }

  public void print(Graphics g, FormColumn column, Rectangle clipRect)
  {
    // Uses the size from the last adjustScale call; a column that is too narrow prints nothing.
    if(cellSize.width < 5) return;

    FontMetrics fm = getFontMetrics(column.getDefaultPrintFont());
    PrintUtils.drawWrappedString(g, clipRect, PrintUtils.getCellInsets(), getText(), maxLines, fm);
  }

  public void export(PrintSession exporter, FormColumn column, Rectangle clipRect)
  {
    FontMetrics fm = getFontMetrics(column.getPrintFont(exporter));

    String text = getText();
    // A lone bullet is drawn as a box in bullet mode
    if (exporter.isVisible() && "\u2022".equals(text)) {
      // The box side and offsets scale from fixed sizes. At scale 0.5 the box is 15 by 15 at 3, 8,
      // because Math.round rounds halves up.
      int s = (int)Math.round(30.0 * exporter.getPrintScaleFactor());
      exporter.fillBox((int)Math.round(5.0 * exporter.getPrintScaleFactor()), (int)Math.round(15.0 * exporter.getPrintScaleFactor()), s, s, 1, Color.black, null);
    }
    else if (text != null && text.length() > 0)
      exporter.drawMeasuredText(clipRect, exporter.getCellInsets(), text, maxLines, column.getPrintFont(exporter), fm);
  }

  protected void dispatchKeyEvent(KeyEvent keyEvent) {
    // Modifiers are not checked here, so a plain Delete or Insert also sends its command.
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

  public void setMaxLines(int maxLines)
  {
    this.maxLines = maxLines;
  }

  public void setReadonly( boolean doBeReadonly)
  {
    super.setReadonly(doBeReadonly);
    // Disabling the cell together with read-only keeps its enabled state the inverse of read-only.
    setEnabled( !doBeReadonly);
  }
}
