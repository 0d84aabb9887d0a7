package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnType;

import java.util.List;

/**
 * Implemented by the mapping's table entries so callers can reach their column list.
 */
public interface IColumnDescription {
    /**
     * Direct link to all nested columns.
     * Do not use this method for getting specific column or searching column with specific name.
     * Use corresponding methods in {@link DefaultColumnsMapping} (e.g. {@link DefaultColumnsMapping#getColumn(String, int)}) instead.
     */
    public List<ColumnType> getColumn();

    /** Id of the table entry. */
    public String getId();

    /** Id of the model list the table is mapped to. */
    public String getMapTo();

    /** "resizing-denied" attribute of the table entry. */
    public String getResizingHeaderDenied();
}
