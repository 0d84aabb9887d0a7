/*
 * The contract for form elements with an index, visibility and page count.
 */
package com.calbetra.forms.layout.swing;

public interface RowSelectable extends FormElement2 {
  
  int getIndex();
  
  boolean isVisible();
  
  void setVisible(boolean visible);

  int getPageCount();
}
