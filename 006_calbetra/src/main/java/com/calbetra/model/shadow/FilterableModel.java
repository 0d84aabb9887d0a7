package com.calbetra.model.shadow;

import com.calbetra.swing.table.RowChangeListener;

/**
 * A table model that shows only the rows whose filter column holds the filter value, and knows
 * which of its columns holds the row IDs.
 */
public interface FilterableModel extends RowChangeListener {

    /**
     * Names the column that holds the ID of each row.
     */
    void setIdColumn(String columnId);

    /**
     * Names the column whose value is compared with the filter.
     */
    void setFilterColumn(String columnId);

    /**
     * Shows only the rows whose filter column holds this value; null shows every row.
     */
    void setFilter(String value);
}
