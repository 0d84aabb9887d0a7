/*
 * Contract for an indexed list of items with values, which CellComboBoxModel instances register
 * with. Items are found by index, by item or by value.
 */
package com.calbetra.swing.table;

public interface ItemSource
{
   void removeItem(Object obj);
   void replaceItem(Object obj, Object rep);
   void addListener(CellComboBoxModel s);
   boolean containsItem(Object obj);
   Object getItemAt(int i);
   Object getValueAt(int i);
   int indexOfValue(Object value);
   int indexOfItem(Object item);
   int getSize();
   void insertItem(Object obj, int i);
   void clearItems();
   void addItem(Object obj);
   void removeItemAt(int i);
   void removeListener(CellComboBoxModel s);
}
