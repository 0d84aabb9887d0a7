/*
 * One-row text area used as a table cell. It wraps at word boundaries, reports extendsVertically
 * as true, scrolls itself into view when focused, and maps the IFTableCell calls onto its
 * component methods. Its popup menu comes from the parent row.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TextAreaCell2
  extends IFTextArea
  implements IFTableCell
{
  private boolean readonly = false;
  
  public TextAreaCell2() {
    // Starts at one row. Word wrapping lets longer text occupy more lines, which matches
    // extendsVertically returning true.
    setRows(1);
    setLineWrap(true);
    setWrapStyleWord(true);
    
    addKeyListener(new CellKeyListener());
  }

  public void addCellFocusListener(FocusListener listener) {
    addFocusListener(listener);
  }
  
  @Override
  protected JPopupMenu createPopupMenu2() {
    // Casts the parent to IFTableRow, so the cell must be placed directly in a row.
    return ((IFTableRow)getParent()).createPopupMenu(super.createPopupMenu2());
  }
  
  public boolean extendsVertically() {
    return true;
  }
  
  public boolean isReadonly() {
    return this.readonly;
  }
  
  public void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    // The focused cell is scrolled into view within its row.
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      ((JComponent)getParent()).scrollRectToVisible(getBounds());
    }
    repaint();
  }

  public void addHighlightPainter(IFHighlightPainter painter) {}
  
  public void setCellForeground(Color color)
  {
    setForeground(color);
  }
  
  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
    // Editability follows readonly, while setCellEnabled toggles the separate enabled state.
    setEditable(!readonly);
  }
  
  public void setCellEnabled(boolean enabled) {
    setEnabled(enabled);
  }
  
  /**
   * Empty override, so the superclass border update does not run for this cell.
   */
  @Override
  protected void updateBorder() {}
  
  public void removeCellFocusListener(FocusListener listener) {
    removeFocusListener(listener);
  }
  
  public void setCellBackground(Color color)
  {
    setBackground(color);
  }
  
  public void requestCellFocus()
  {
    requestFocus();
  }
  
  public void setImportedValue(Object object) {}
}
