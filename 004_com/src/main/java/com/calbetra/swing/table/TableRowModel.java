package com.calbetra.swing.table;

public interface TableRowModel {
}
