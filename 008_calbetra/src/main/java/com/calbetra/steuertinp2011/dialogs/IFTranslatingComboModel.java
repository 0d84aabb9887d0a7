package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFStaticComboModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Combo model that shows each item as "key - item" but remembers the bare key at the same index.
 */
public class IFTranslatingComboModel extends IFStaticComboModel
{
  private static final long serialVersionUID = 1171729289784610962L;
  // Similar to super.items, keys holds original keys for itmes.
  private List<String> keys = new ArrayList<String>();

  /**
   * This class behaves similar to IFStaticComboModel, except that the keys do not have
   * to be actual elements in the combo box.
   * 
   * @param item
   * @param key
   */
  public void addItem (String item, String key)
  {
    if (key != null)
    {
      // For example, key "A" and item "Alpha" are displayed as "A - Alpha".
      super.addItem(key + " - " + item);
    }
    else
    {
      super.addItem(item);
    }
    keys.add(key);
  }

  /**
   * Find the element for the given key. Will use the index of given key
   * and return the element on the same index from the element list. Returns null
   * if the key is null or not in the keys list.
   * 
   * @param element
   */
  public Object toKey (Object element)
  {
    if (element == null)
    {
      return null;
    }
    // indexOf returns the first match, so with duplicate keys the earliest item wins.
    int i = keys.indexOf(element);
    if (i == -1)
    {
      return null;
    }
    return items.elementAt(i);
  }

  /**
   * Returns the key of the currently selected item. This should not be confused
   * with the getSelectedItem() method which returns the element in the list that
   * was chosen by the user.
   */
  public Object getSelectedValue ()
  {
    return translate(getSelectedItem());
  }

  /**
   * Return the internal key for the given item, or null if the
   * given item is not in the list.
   * @param item
   */
  public Object translate (Object item)
  {
    if (item == null)
    {
      return null;
    }
    // Only the displayed text ("key - item" when a key exists) matches. A bare item text given for
    // a keyed entry returns null.
    int i = items.indexOf(item);
    if (i == -1)
    {
      return null;
    }
    return keys.get(i);
  }
}
