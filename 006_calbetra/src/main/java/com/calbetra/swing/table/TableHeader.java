package com.calbetra.swing.table;

/**
 * The column header of a table of the Schwyz forms: an {@link IFTableHeader}.
 */
public class TableHeader extends IFTableHeader {

    public TableHeader(TableColumnModel columnModel, IFTable table) {
        super(columnModel, table);
    }
}
