/*
 * Holds a fixed list of combo entries, each an item shown to the user plus an optional stored
 * value kept at the same index in a parallel vector. The selection is an item; getRawValue maps it
 * to its stored value and setRawValue maps a value back to its item, so entries without a value
 * store the items themselves.
 */
package com.calbetra.swing;

import java.util.Vector;

import javax.swing.AbstractListModel;

public class IFStaticComboModel  extends AbstractListModel implements IFComboBoxModel{

   protected String name;
   protected Vector  items = new Vector();
   protected Vector  values = new Vector();
   protected Object selectedItem = null;

   public IFStaticComboModel(String modelId){
        this();
       this.name=modelId;
    }

   public IFStaticComboModel(){
    }

   public void addItem( Object anObject){
      addItemWithValue(anObject, null);
    }
   /** As addItem. */
   public void addEntry(Object anObject) {
       addItem(anObject);
   }

   /** As addItem. */
   public void addElement(Object anObject) {
       addItem(anObject);
   }

   /** As addItem. */
   public void addValue(Object anObject) {
       addItem(anObject);
   }

   /** As addItem. */
   public void addChoice(Object anObject) {
       addItem(anObject);
   }

   public void addItemWithValue( Object anObject, Object value){
      items.addElement(anObject);
      values.addElement(value);
      // Both vectors grow together, keeping each value at its item's index; listeners learn of the
      // one new last position.
      fireIntervalAdded(this, items.size()-1, items.size()-1);
    }
   /** As addItemWithValue. */
   public void addEntry(Object anObject, Object value) {
       addItemWithValue(anObject, value);
   }

   /** As addItemWithValue. */
   public void addCodedChoice(Object anObject, Object value) {
       addItemWithValue(anObject, value);
   }

   public void removeItemAt( int index){
        if (index>=0 && index <items.size()){
           // Clearing the selection first fires its change event before the interval removal
           // event.
           if (items.elementAt(index).equals(selectedItem)){
                setSelectedItem(null);
            }
           items.removeElementAt(index);
           values.removeElementAt(index);
           fireIntervalRemoved(this, index, index);
       }
    }

   public Object getElementAt( int index){
        if (index>=0 && index <items.size())
            return items.elementAt(index);
        else
            return "";
    }

   public Object getValueAt(int index){
         if (index>=0 && index <values.size())
            return values.elementAt(index);
        else
            return null;
    }

   public Object getSelectedItem(){
      return selectedItem;
    }

   public Object getRawValue(){
      if (selectedItem!=null){
         // indexOf finds the first equal item, so with duplicate items the first one's value wins.
         // E.g. items Yes/No with values Y/N: selecting No gives N, while an item added with a
         // null value gives the item itself.
         int index=items.indexOf(selectedItem);
         if (index>=0){
             Object value=values.elementAt(index);
             if (value ==null)
                return selectedItem;
             else
                return value;
            }
        }
       return null;
    }

   public int getSize(){
      return items.size();
    }

   public void setSelectedItem( Object anObject){
       // Fires only on a real change by equals, so setting the same item again notifies no one.
       if (
           (selectedItem!=null && ! selectedItem.equals( anObject )) ||
           (selectedItem==null && anObject !=null)
       ){
        selectedItem = anObject;
        fireContentsChanged(this, -1, -1);
       }
    }

   public void setRawValue( Object anObject){
      if (anObject !=null){
         int index=values.indexOf(anObject);
         if (index<0){
                      // do we have such a string in our list of items?
                      // If so, just set the item to that string.
                      index=items.indexOf( anObject );
                       if (index>=0){
                            setSelectedItem(anObject.toString());
                        }
                       else{
                           setSelectedItem(null);
                       }
          }
         else{
             setSelectedItem(items.elementAt(index));
          }
        }
      else{
                 setSelectedItem(null);
      }
    }

    public String getName(){
        return name;
     }
    /** As getName. */
    public String getIdentifier() {
        return getName();
    }

}
