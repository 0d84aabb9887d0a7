package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

/** Extension of list support for dynamic changes to
 *  the list. Must notify listeners when entries are 
 *  added or removed, but otherwise must act like a 
 *  normal list.
 */
public interface ObservableList {

    /** Returns the entry at the given index. */
    public Object get(int index);
    
    /** Adds a list listener. */
    public void addListChangedListener(ListChangedListener listener);
    
    /** Removes a list listener. */
    public void removeListChangedListener(ListChangedListener listener);
    
    /** Returns the current list size. */
    public int size();
}
