/*
 * A table column with a model id that resolves a value for a model table into a map of value
 * contexts keyed by integer.
 */
package com.calbetra.swing.table;

public interface TableColumn {

	java.lang.String getModelId();

	java.util.HashMap<java.lang.Integer,com.calbetra.data.ValueContext> resolveValue(com.calbetra.swing.table.ModelTable modelTable, java.lang.Object value);
}
