package com.calbetra.deductions.children;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.table.ButtonColumn;

/**
 * Which parts of a {@link ButtonColumn} take the focus.
 *
 */
public enum ButtonColumnFocusStrategy {
  /** Only the button takes the focus. */
  BUTTON {
    @Override
    public void configureColumn(ButtonColumn column) {
      column.setButtonFocusable(true);
      column.setFieldFocusable(false);
    }
  },
  /** Only the field takes the focus. */
  FIELD {
    @Override
    public void configureColumn(ButtonColumn column) {
      column.setButtonFocusable(false);
      column.setFieldFocusable(true);
    }
  },
  /** Both the button and the field take the focus. */
  BOTH {
    @Override
    public void configureColumn(ButtonColumn column) {
      column.setButtonFocusable(true);
      column.setFieldFocusable(true);
    }
  },
  /** Neither option is set in the ButtonColumn. */
  NONE {
    @Override
    public void configureColumn(ButtonColumn column) {
      column.setButtonFocusable(false);
      column.setFieldFocusable(false);
    }
  };
  
  /**
   * Every declared constant overrides this; the base body leaves the column untouched.
   */
  public void configureColumn(ButtonColumn btnColumn) {
    
  }
  
  /**
   * Try to convert <code>valueName</code> to a ButtonColumnFocusStrategy value.
   * This method uses {@link #valueOf(String) valueOf} internally; therefore,
   * <code>valueName</code> should be one of the names of a constant declared in this class.
   * 
   * @param valueName the name of one of the constants declared in this class
   * @return the resolved enum instance; <code>null</code> if the value name is invalid.
   */
  public static ButtonColumnFocusStrategy safeValueOf(String valueName) {
    try {
      return ButtonColumnFocusStrategy.valueOf(valueName);
    }
    catch (Exception ex) {
      ErrorLog.error(ButtonColumnFocusStrategy.class.getName() + ".safeValueOf(" + valueName + ")", ex);
      return null;
    }
  }
}
