package com.calbetra.swing.table;

/**
 * The column header of a table of the Schwyz forms: an {@link IFTableHeader}.
 */
public class TableHeader extends IFTableHeader {

    public TableHeader(TableColumnModel columnModel, IFTable table) {
        super(columnModel, table);
        // a header made once the table has its columns shows their titles as well
        for (int i = 0; i < columnModel.getColumnCount(); i++)
            if (columnModel.getColumn(i).getHeaderRenderer() != null)
                add(columnModel.getColumn(i).getHeaderRenderer());
    }

    /**
     * Whether a click on a sortable column's header fits that column to its contents, as the
     * table's setSortable; the rows keep their order.
     */
    public void setSortingEnabled(boolean enabled) {
        getColumnModel().setHeaderClicksEnabled(enabled);
    }

    /** As setSortingEnabled. */
    public void setSortable(boolean sortable) {
        setSortingEnabled(sortable);
    }

    /** Whether the user drags columns to other places: the header does not move columns. */
    public void setReorderingEnabled(boolean enabled) {
    }
}
