/*
 * Declares the hooks a canton-specific configurator supplies: permission checks per table against
 * a caller, combo column and header setup, the table IDs a caller can see, and an expiration
 * notice.
 */
package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.swing.table.ComboColumn;

import java.util.ResourceBundle;

public interface CustomCantonConfigurator {
  
  boolean isAllowedFor(String tableId, CallerId authorizer);
  
  void applyTableSettings(String tableId, ComboColumn combo);
  
  Object createColumnHeader(ColumnType colAttrs, ResourceBundle bundle);
  
  String[] getVisibleTableIds(CallerId callerId);
  
  String getExpirationNotice();

}
