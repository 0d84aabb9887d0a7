package com.calbetra.swing.table;

/**
 * The table component of the Schwyz forms under its other name: a {@link TableView}.
 */
public class ColumnTable extends TableView {

    public ColumnTable() {
        super();
    }

    /**
     * The table's update mode under the 2010 income dialog's name (3: the table shows and edits
     * the rows of its model id), the setting 2011's dialog gives the same table as setUpdateMode.
     */
    public void setVisibleColumnCount(int updateMode) {
        setUpdateMode(updateMode);
    }
}
