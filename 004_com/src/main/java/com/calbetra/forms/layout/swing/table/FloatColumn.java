package com.calbetra.forms.layout.swing.table;

public class FloatColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
