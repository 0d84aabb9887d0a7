package com.calbetra.swing.table;

import com.calbetra.swing.IFComboBoxModel;

import javax.swing.AbstractListModel;

/**
 * <p>Generic data model for combos, lists and any other component
 * that might be backed by a list-based data source. The data
 * source can be any object that implements the
 * ListDataSource interface.</p>
 */

public class ComboListModel
    extends AbstractListModel
    implements IFComboBoxModel
{

  // ------------------------- fields -------------------------

  protected ListDataSource source;

  protected Object selectedValue;

  protected int selectedIndex;

  // ----------------------- constructors -----------------------

  public ComboListModel(ListDataSource source)
  {
    this.source = source;
    // The model registers itself with the source when built; refresh unregisters it and never
    // registers again.
    this.source.addListener(this);
  }

  // ---------------------- public methods ----------------------

  public void refresh()
  {
    source.removeListener(this);
  }

  public Object getElementAt(int index)
  {
    Object value = source.getItemAt(index);
    if (value != null) {
      return value;
    } else {
      // A null item is shown as an error text instead of null, which keeps the list rendering.
      return "Error: item " + index + " == null";
    }
  }

  public Object getSelectedItem()
  {
    return selectedValue;
  }

  /**
   * Maps the selected label to its stored value; when no value is found the label itself is
   * returned.
   */
  public Object getRawValue()
  {
    if (selectedValue != null) {
      int valueIndex = source.indexOfItem(selectedValue);
      if (valueIndex >= 0) {
        Object value = source.getValueAt(valueIndex);
        if (value != null) {
          return value;
        }
      }
    }
    return selectedValue;
  }

  public int getSize()
  {
    return source.getItemCount();
  }

  /**
   * Attempts to restore the index and label of the currently
   * selected item. This is necessary whenever the list
   * model is refreshed due to a change to the corresponding
   * data source.
   */

  public void updateSelection()
  {
    // selected item no longer in list? select item at original
    // stored index
    if (!source.containsItem(selectedValue)) {
      // Falls back to the item now at the old index, so after a removal the next item may become
      // selected.
      selectedValue = source.getItemAt(selectedIndex);
      if (selectedValue == null) {
        // item at stored index no longer belongs in list,
        // so set index to 'nothing selected'
        selectedIndex = -1;
      }
    }

    fireContentsChanged(this, -1, -1);
  }

  /**
   * Selects the specified item and remembers its index in the
   * data source.
   */

  public void setSelectedItem(Object item)
  {
    // The stored selection is always a String or null, even when another object type is passed in.
    selectedValue = item != null ?
        item.toString() : null;
    selectedIndex = source.indexOfItem(item);
    fireContentsChanged(this, -1, -1);
  }

  public void setRawValue(Object value)
  {
    if (value != null) {
      int index = source.indexOfValue(value);
      // A value missing from the source is still selected using its text, and its index becomes
      // whatever indexOfItem returns for it.
      if (index < 0) {
        // value not in provider list; force anyways
        setSelectedItem(value.toString());
      } else {
        setSelectedItem(source.getItemAt(index));
      }
    } else {
      setSelectedItem(null);
    }
  }

}
