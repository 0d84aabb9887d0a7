package com.calbetra.forms.table;

/**
 * A table model that backs a form table: it knows its form instance, whether it is connected
 * and filled lazily, and where a printed table overflows into an extra form.
 */
public interface FormTableModel {

    public boolean canRemoveRow(int row);

    public int getInstanceIndex();

    public boolean isConnected();

    public boolean isLazy();

    /**
     * Rows before this source index have been printed; -1 clears it.
     */
    public void setOverflowStartIndex(int indexInSource);

    public void updateLazy(boolean incrementalUpdate);
}
