package com.calbetra.forms.layout.swing.table;

public class ComboColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
