package com.calbetra.swing.table;

import javax.swing.JComponent;

/**
 * A column of a form table, with the component shown above it.
 */
public interface Column {

	JComponent getHeaderComponent();
}
