package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.model.ModelContext;

/**
 * Tables are addressed by their id from the mapping XML; columns by their position within the
 * table.
 */
public interface IColumnsMapping {
    /**
     * Load mapping for specific (or for default) application. Default name for mapping
     * is like childrenTableMapping.xml.
     */
    void loadMappings(ModelContext model);

    /**
     * Returns the value of the named table attribute, or null for an unsupported name.
     */
    String getTableDescritionAttr(String tableName, String attrName);

    /**
     * Return default configuration for columns in specific table.
     * Do not use this method for searching column - use other (specific) methods: {@link #findColumnIndex(String, String)}
     */
    IColumnDescription getTableDescription(String tableName);

    /**
     * Counts every column, including hidden or ID columns that are later skipped when building.
     */
    int getColumnCount(String tableName);

    /**
     * Find the position of the first column having an attribute with the given value.
     * If column will be found - return its index in table, otherwise -1 will be returned.
     */
    int findColumnIndex(String tableName, String id);

    /**
     * Returns null when columnIndex is past the last column.
     */
    ColumnType getColumn(String tableName, int columnIndex);
}
