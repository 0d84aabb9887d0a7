/*
 * Integer entry field used as a table cell. It adds a CellKeyListener, maps the IFTableCell calls
 * for focus, colours and enabling onto its own component methods, and scrolls itself into view
 * when focused. Enabling either toggles the component's enabled state or, with
 * readonlyWhenDisabled, only its editability. It can also repaint the background in look-and-feel
 * text field colours. Its popup menu is built by the enclosing table row.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFIntegerField;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class IntegerCell
  extends IFIntegerField
  implements IFTableCell
{
  private boolean readonly = false;
  private boolean readonlyWhenDisabled = false;
  
  private boolean paintBackground = false;
  
  public IntegerCell() {
    addKeyListener(new CellKeyListener());
  }
  
  public IntegerCell(boolean mandatory) {
    super(mandatory);
    addKeyListener(new CellKeyListener());
  }
  
  public void addCellFocusListener(FocusListener listener) {
    addFocusListener(listener);
  }
  
  public boolean isReadonly() {
    return this.readonly;
  }
  
  public void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);
    // On gaining focus, the parent scrolls this cell's bounds into view, so the parent must be a
    // JComponent. repaint runs for both focus gain and focus loss.
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      ((JComponent)getParent()).scrollRectToVisible(getBounds());
    }
    repaint();
  }
  
  public void setCellForeground(Color color) {
    setForeground(color);
  }
  
  /**
   * readonly is kept as a separate flag alongside setEditable, and isReadonly reports that flag.
   */
  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
    setEditable(!readonly);
  }
  
  /**
   * The background is applied before the state change. Example: setCellEnabled(false) with
   * readonlyWhenDisabled set calls setReadonly(true), so the field stays enabled but not editable.
   */
  public void setCellEnabled(boolean enabled) {
    if (this.paintBackground) {
      applyBackground(enabled);
    }
    
    if (this.readonlyWhenDisabled) {
      setReadonly(!enabled);
    } else {
      setEnabled(enabled);
    }
  }
  
  /**
   * Colours come from the UIManager text field keys, so they follow the installed look and feel.
   */
  public void applyBackground(boolean enabled) {
    if (enabled) {
      setCellBackground((Color)UIManager.get("TextField.background"));
    }
    else
    {
      setCellBackground((Color)UIManager.get("TextField.disabledBackground"));
    }
  }
  

  public void removeCellFocusListener(FocusListener listener)
  {
    removeFocusListener(listener);
  }
  
  /**
   * The row is either the direct parent or, when the cell sits in a TableButtonPanel, that panel's
   * parent. The cell must be in one of these two places, or row stays null when createPopupMenu is
   * called.
   */
  @Override
  protected JPopupMenu buildPopupMenu() {
    IFTableRow row = null;
    Container parent = getParent();
    if ((parent instanceof IFTableRow)) {
      row = (IFTableRow)getParent();
    }
    else if ((parent instanceof TableButtonPanel)) {
      row = (IFTableRow)parent.getParent();
    }
    
    return row.createPopupMenu(super.buildPopupMenu());
  }
  
  public boolean extendsVertically() {
    return false;
  }
  
  public void setCellBackground(Color color)
  {
    setBackground(color);
  }
  
  public void requestCellFocus()
  {
    requestFocus();
  }
  
  public boolean isReadonlyWhenDisabled() {
    return this.readonlyWhenDisabled;
  }
  
  public void setReadonlyWhenDisabled(boolean readonlyWhenDisabled) {
    this.readonlyWhenDisabled = readonlyWhenDisabled;
  }
  /** As setReadonlyWhenDisabled. */
  public void setDisableAsReadonly(boolean readonlyWhenDisabled) {
      setReadonlyWhenDisabled(readonlyWhenDisabled);
  }

  /** As setReadonlyWhenDisabled. */
  public void setEnableReadonly(boolean readonlyWhenDisabled) {
      setReadonlyWhenDisabled(readonlyWhenDisabled);
  }
  
  public void setImportedValue(Object value)
  {
    setImportValue(value);
  }
  
  public boolean isPaintBackground() {
    return this.paintBackground;
  }
  
  public void setPaintBackground(boolean paintBackground) {
    this.paintBackground = paintBackground;
  }
}
