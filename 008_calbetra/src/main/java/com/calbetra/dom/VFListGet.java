/*
 * Value function that reads from two lists for each row. Sub-index 0 gives the view column's own
 * source value, and higher sub-indexes reach into the list stored at that row in a named column of
 * the table's model. setup must run first, and after reset every lookup returns null or false.
 * affectedBy reports only changes to that named column.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.StringTokenizer;

public class VFListGet implements ValueFunction {
    protected IFList listColumn;
    /**
     * Stays -1 until setup finds the column, which keeps affectedBy false.
     */
    protected int columnIndex;
    protected IFList ownList;

    public VFListGet() {
        this.listColumn = null;
        this.columnIndex = -1;
        this.ownList = null;
    }

    public void setup(ViewColumnNode source, String setupString) {
        StringTokenizer st = new StringTokenizer(setupString, " ");
        try {
            IFTableModel model2 = source.getTable().getModel2();
            // An empty setup string throws from nextToken and is logged. An unknown column name
            // gives -1 and leaves listColumn null. ownList is still set below in both cases.
            this.columnIndex = model2.getColumnIndex(st.nextToken());
            if (this.columnIndex >= 0) {
                this.listColumn = model2.getColumn(this.columnIndex);
            }
        } catch (Exception e) {
            Log.error("VFDictListGet.setup: error reading params: '" +
                    setupString + "'");
            Log.errorThrowable(e);
        }
        this.ownList = source.getSource();
    }

    public void reset() {
        this.listColumn = null;
        this.ownList = null;
    }

    /**
     * @param entryIdx   is assumed not to be >size of list...
     */
    public Object getValue(int entryIdx, int subIdx, int level) {
        // index 0 is the own list's value, higher indexes address the list entry
        if (this.ownList != null) {
            if (subIdx == 0) {
                return this.ownList.getValue(entryIdx);
            } else {
                // Shifts past the own-list slot. With an own list, subIdx 2 reads element 1 of the
                // row's inner list; without one, subIdx 2 reads element 2.
                subIdx--;
            }
        }
        if (this.listColumn != null) {
            IFListElement obj = this.listColumn.getEntry(entryIdx);
            // A row whose entry is not a list yields null.
            if (obj instanceof IFList) {
                return ((IFList)obj).getValue(subIdx);
            }
        }
        return null;
    }

    /**
     * Treats level as the sub-index and fill as the level.
     */
    public Object getValueAt(int addr, int level, int fill) {
        return getValue(addr, level, fill);
    }

    /**
     * Applies the same index shift as getValue, asking whether the addressed value is overridden.
     */
    public boolean isOverridden(int addr, int key) {
        if (this.ownList != null) {
            if (key == 0) {
                return this.ownList.isOverridden(addr);
            } else {
                key--;
            }
        }
        if (this.listColumn != null) {
            IFListElement obj = this.listColumn.getEntry(addr);
            if (obj instanceof IFList) {
                return ((IFList)obj).isOverridden(key);
            }
        }
        return false;
    }

    public boolean affectedBy(IFTableModelEvent e) {
        if (this.columnIndex >= 0) {
            if (e.getColumn() == this.columnIndex) {
                return true;
            }
        }
        return false;
    }
}
