package com.calbetra.swing.table;

public interface TableRowContext {
}
