/*
 * Gives indexed access to items by size and position, and registers listeners for list changes.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;

public interface ListModel2
{
    int size();
    Object getItem(int idx);
    void addListChangedListener(ListChangedListener l);
    void removeListChangedListener(ListChangedListener l);
}
