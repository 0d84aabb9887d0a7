package com.calbetra.swing.table;

/**
 * Lays out the cells of a table row along the table's columns; the rows' name for
 * {@link TableColumnLayout}.
 */
public class CellLayout extends TableColumnLayout {

    public CellLayout(TableColumnModel columnModel) {
        super(columnModel);
    }

    /**
     * How the cells stand in a row taller than they are: 0 at the top, 1 centred.
     */
    public void setVerticalMode(int mode) {
        indexChanged(mode);
    }
}
