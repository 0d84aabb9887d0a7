/*
 * Adapts a ComboColumn's items to a Swing combo box model. Size and elements are read live from
 * the column, while the selection is kept here as a string plus the column's index for it. After
 * the column's items change, refreshSelection re-matches that index and notifies listeners.
 */
package com.calbetra.forms.table;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboColumnModel extends AbstractListModel implements ComboBoxModel {
  protected ComboColumn source;
  protected Object selectedObject;
  protected int selectedIndex;

  public ComboColumnModel(ComboColumn source) {
    super();
    this.source = source;
  }

  public Object getElementAt(int index) {
    Object v1 = source.itemAt(index);
    if (v1 != null)
      return v1;
    // A null item becomes a visible error text, so the list never hands Swing a null element.
    return "Error: item " + index + " == null";
  }

  public Object getSelectedItem() {
    return selectedObject;
  }

  public int getSize() {
    return source.getItemCount();
  }

  public void setSelectedItem(Object value) {
    // Only the toString form is stored, so getSelectedItem returns a String even when another
    // object was passed in.
    selectedObject = (value != null) ? value.toString() : null;
    selectedIndex = source.indexOfValue(value);
    fireContentsChanged(this, -1, -1);
  }

  /**
   * Re-syncs the selection with the source's items.  An unknown selection on a
   * non-editable column falls back to the item at the last selected index.
   */
  public void refreshSelection() {
    // For a non-editable column, an unmatched value is replaced by the item at the index from the
    // previous selection.
    if (!source.containsValue(selectedObject) && !source.isEditable())
      selectedObject = source.itemAt(selectedIndex);
    if (selectedObject == null)
      selectedIndex = -1;
    else
      selectedIndex = source.indexOfValue(selectedObject);
    fireContentsChanged(this, -1, -1);
  }
}
