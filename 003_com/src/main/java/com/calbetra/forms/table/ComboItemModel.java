/*
 * Adapts a FormComboColumn's items to a Swing ComboBoxModel, asking the column for size and items
 * on every call while keeping its own selection as the item's string form plus its index in the
 * column.
 */
package com.calbetra.forms.table;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * class ComboItemModel: combo box list model for table cells
 */
public class ComboItemModel
  extends AbstractListModel
  implements ComboBoxModel {
  protected FormComboColumn source;
  protected Object selected;
  protected int selectedIndex;

  public ComboItemModel(FormComboColumn source_) {
    super();
    source = source_;
  }

  public Object getElementAt(int index) {
    Object item = source.getItem(index);
    // A null item shows as error text, so the combo never receives null.
    return ( (item != null) ? item : "Error: item " + index + " == null");
  }


  public Object getSelectedItem() {
    return selected;
  }

  public int getSize() {
    return source.getItemCount();
  }

  public void setSelectedItem(Object anItem) {
    selected = (anItem != null) ? anItem.toString() : null;
    selectedIndex = source.indexOfItem(anItem);
    fireContentsChanged(this, -1, -1);
  }

  public void refreshSelection() {
    // An unknown value in a non-editable column falls back to the item at the last known index.
    if (!source.isKnownValue(selected) && !source.isEditable()) {
      selected = source.getItem(selectedIndex);
    }
    if (selected == null) {
      selectedIndex = -1;
    } else {
      selectedIndex = source.indexOfItem(selected);
    }
    fireContentsChanged(this, -1, -1);
  }
}
