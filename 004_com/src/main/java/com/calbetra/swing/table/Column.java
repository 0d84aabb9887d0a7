package com.calbetra.swing.table;

public interface Column {

	javax.swing.JComponent getHeaderComponent();
}
