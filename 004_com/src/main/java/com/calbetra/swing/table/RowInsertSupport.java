package com.calbetra.swing.table;

public interface RowInsertSupport {

	java.lang.Object s_rowInsertPosition = null;
}
