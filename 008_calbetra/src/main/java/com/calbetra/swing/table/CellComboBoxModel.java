/*
 * Adapts an IFListModel to a combo box. Size and elements are read live from the source, while the
 * selection is kept here as a label plus its index. Source changes arrive through listChanged,
 * which re-checks the selection and repaints. setRawValue and getRawValue translate between an
 * item's stored value and its shown label through the source's index lookups.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFComboBoxModel;

import javax.swing.AbstractListModel;

/**
 * Combo box model over an IFListModel. The constructor registers it with the source, and detach()
 * must be called to unregister it.
 */
public class CellComboBoxModel
   extends AbstractListModel
   implements IFComboBoxModel, IFListModelListener
{
   protected IFListModel source;
   /**
    * The selected label. setSelectedItem stores the toString of what it is given, so this is a
    * String or null.
    */
   protected Object selected;
   /**
    * The position of the selection in the source. validateSelection falls back to the label at
    * this position, and sets it to -1 once nothing is selected.
    */
   protected int selectedIndex;

   public CellComboBoxModel(IFListModel s) {
      super();
      source = s;
      source.addListener(this);
   }

   public void detach() {
      source.removeListener(this);
   }
   /** As detach. */
   public void disconnect() {
       detach();
   }

   public Object getElementAt(int index) {
      Object item = source.getItemAt(index);
      // A null item is shown as an error text naming its index rather than as null.
      return item != null ? item : "Error: item " + index + " == null";
   }

   public Object getSelectedItem() {
      return selected;
   }

   public Object getRawValue() {
      // The selected label is mapped to the source's value at the same index. If the label is not
      // found or that value is null, the label itself is returned.
      if (selected != null) {
         int i = source.indexOfLabel(selected);
         if (i >= 0) {
            Object result = source.getValueAt(i);
            if (result != null) return result;
         }
      }
      return selected;
   }

   public int getSize() {
      return source.getSize();
   }

   /** The source changed: the selection is checked against it and the combo box repainted. */
   public void listChanged() {
      validateSelection();
   }

   public void validateSelection() {
      if (!source.containsItem(selected)) {
         // Example: with selectedIndex 2 and a source of 3 items, the label now at index 2 becomes
         // selected. An index outside 0 to size-1 clears the selection.
         selected = selectedIndex >= 0 && selectedIndex < source.size() ? source.getLabel(selectedIndex) : null;
         if (selected == null) selectedIndex = -1;
      }
      // This fires even when the selection is unchanged, so the combo box repaints after every
      // source change.
      fireContentsChanged(this, -1, -1);
   }

   public void setSelectedItem(Object obj) {
      selected = obj != null ? obj.toString() : null;
      selectedIndex = source.indexOfLabel(obj);
      fireContentsChanged(this, -1, -1);
   }

   public void setRawValue(Object obj) {
      if (obj != null) {
         int i = source.indexOfValue(obj);
         // A value not in the source is shown as its own text. A found value selects the item at
         // its index.
         if(i < 0) {
           setSelectedItem(obj.toString());
         } else {
           setSelectedItem(source.getItemAt(i));
         }
      } else {
         setSelectedItem(null);
      }
   }
}
