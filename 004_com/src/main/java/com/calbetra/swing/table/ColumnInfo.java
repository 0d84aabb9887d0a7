package com.calbetra.swing.table;

public interface ColumnInfo extends com.calbetra.swing.table.TableComponent {
}
