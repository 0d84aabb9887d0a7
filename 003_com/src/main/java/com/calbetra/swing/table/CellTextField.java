/*
 * A table cell backed by an autocomplete text field. Each IFTableCell operation is passed straight
 * to the matching component call. A clipboard key listener is added at construction, and the
 * read-only flag is kept in step with whether the field can be edited.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class CellTextField extends IFAutoCompleteField implements IFTableCell {

  private boolean readOnly = false;

  public CellTextField(boolean useTypeAhead) {
    super(useTypeAhead);
    addKeyListener(new ClipboardKeyListener());
  }

  public void addCellFocusListener(FocusListener fl) {
    addFocusListener(fl);
  }

  public boolean isReadonly() {
    return readOnly;
  }

  public void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    // When the field gains focus, its parent is cast to JComponent and asked to show the field's
    // bounds, which are in the parent's coordinates, so moving focus to a cell scrolls it into
    // view. A parent of any other type throws ClassCastException.
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      ((JComponent)getParent()).scrollRectToVisible(getBounds());
    }
    repaint();
  }

  public void setCellForeground(Color c) {
    setForeground(c);
  }

  public void setReadonly(boolean readOnly) {
    this.readOnly = readOnly;
    setEditable(!readOnly);
  }

  public void setCellEnabled(boolean enabled) {
    setEnabled(enabled);
  }

  public void setCellBackground(Color c) {
    setBackground(c);
  }

  public void removeCellFocusListener(FocusListener fl) {
    removeFocusListener(fl);
  }

  public void requestCellFocus() {
    requestFocus();
  }

  protected JPopupMenu createContextMenu() {
    // The menu built by the superclass is passed to the parent, which must be an IFTableRow, and
    // that row returns the menu actually shown.
    return ((IFTableRow)getParent()).createPopupMenu(super.createContextMenu());
  }

  public boolean extendsVertically() {
    return false;
  }

	/** Imported values are not shown in this cell. */
	public void setImportedValue(Object value) {
	}
}
