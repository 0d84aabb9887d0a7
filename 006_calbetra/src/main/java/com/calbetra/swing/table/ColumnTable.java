package com.calbetra.swing.table;

/**
 * The table component of the Schwyz forms under its other name: a {@link TableView}.
 */
public class ColumnTable extends TableView {

    public ColumnTable() {
        super();
    }
}
