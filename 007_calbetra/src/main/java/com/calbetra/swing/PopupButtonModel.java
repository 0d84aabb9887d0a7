/*
 * Combo box model that also tells whether the item at an index can be selected.
 */
package com.calbetra.swing;

import javax.swing.ComboBoxModel;

public interface PopupButtonModel extends ComboBoxModel
{
  public boolean isItemSelectable(int index);
}
