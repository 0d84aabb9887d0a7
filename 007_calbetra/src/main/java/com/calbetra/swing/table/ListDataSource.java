/*
 * List source for combo models. Each entry has a label item and a value sharing one index, so
 * getItemAt and getValueAt with the same index describe one entry; ComboListModel instances
 * register with it as listeners.
 */
package com.calbetra.swing.table;

/**
 * <P>Interface for objects that provide list data to
 * combobox models, etc.</P>
 */

public interface ListDataSource
{
  public void removeItem(Object label);

  public void replaceItem(Object newLabel, Object oldLabel);

  public void addListener(ComboListModel listener);

  public boolean containsItem(Object label);

  public Object getItemAt(int index);

  public Object getValueAt(int index);

  public int indexOfItem(Object label);

  public int indexOfValue(Object value);

  public int getItemCount();

  public void insertItem(Object label, int index);

  public void removeAllItems();

  public void addItem(Object key);

  public void removeItemAt(int index);

  public void removeListener(ComboListModel listener);
}
