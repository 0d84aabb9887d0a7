package com.calbetra.swing;

import com.calbetra.swing.table.IFTableModel;

/**
 * IFConfigurableTableModel provides configuration options.
 */
public interface IFConfigurableTableModel extends IFTableModel {
    /**
     * Change charEditable status of a cell in the table model.
     * @param row    Row to change
     * @param col    Column to change
     * @param editable New editable status (true = editable, false = not)
     */
    public void setCharEditable(int row, int col, boolean editable);

    /**
     * Change editable status of a cell in the table model.
     * @param row    Row to change
     * @param col    Column to change
     * @param editable New editable status (true = editable, false = not)
     */
    public void setAlternateEditable(int row, int col, boolean editable);
}
