package com.calbetra.swing;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Provides a model for looking up data in records. Each item shows its text, followed by
 * the value of the key field of its record if one is set.
 * 
 * 
 */
public class IFLookupComboModel extends AbstractListModel implements ComboBoxModel {
    /**
     * items and rows are parallel: index i of each belongs to the same addItem call, so they must
     * be added and removed together.
     */
    protected Vector items = new Vector();

    protected String keyField;

    private Vector rows = new Vector();

    protected Object selectedValue;

    /**
     * Instantiates a new iF lookup combo model.
     */
    public IFLookupComboModel() {
    }

    /**
     * Adds the item.
     * 
     * @param text the text
     * @param row the row
     */
    public void addItem(String text, Hashtable row) {
        String key;
        if ((row != null) && (keyField != null)) {
            // The key field value must be a String, or this cast fails.
            key = (String) row.get(keyField);
            if (key != null)
                text += " - " + key;
        }
        items.addElement(text);
        rows.addElement(row);

    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getElementAt(int)
     */
    public Object getElementAt(int index) {
        // Out-of-range indexes give an empty string rather than an exception, since combo boxes
        // may ask for -1.
        if (index >= 0 && index < items.size())
            return items.elementAt(index);
        else
            return "";
    }

    /**
     * Gets the row.
     * 
     * @param item the item
     * @return the row
     */
    public Hashtable getRow(Object item) {
        if (item == null)
            return null;
        // Lookup is by display text, so two items with equal text always resolve to the first
        // one's row.
        int pos = items.indexOf(item);
        if (pos == -1)
            return null;
        return (Hashtable) rows.elementAt(pos);
    }

    /* (non-Javadoc)
     * @see javax.swing.ComboBoxModel#getSelectedItem()
     */
    public Object getSelectedItem() {
        return selectedValue;
    }

    /**
     * Gets the selected value.
     * 
     * @return the selected value
     */
    public Object getSelectedValue() {
        return resolveItem(getSelectedItem());
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getSize()
     */
    public int getSize() {
        return items.size();
    }

    /**
     * Resolve item.
     * 
     * @param item the item
     * @return the object
     */
    public Object resolveItem(Object item) {
        if (item == null)
            return null;
        // Both branches return null, so this method currently never yields a value.
        int i = items.indexOf(item);
        if (i == -1)
            return null;
        else
            return null;
    }

    // this is done from ComboBoxModel interface
    /**
     * Sets the selected item.
     * 
     * @param item the new selected item
     */
    public void setSelectedItem(Object item) {
        // Fires only on a real change, including null to non-null and back, so listeners are not
        // notified for reselecting the same item.
        if (((selectedValue != null) && !selectedValue.equals(item))
                || ((selectedValue == null) && (item != null))) {
            selectedValue = item;
            // Indexes -1, -1 are the convention for a selection change rather than a change to
            // list contents.
            this.fireContentsChanged(this, -1, -1);
        }
    }
}
