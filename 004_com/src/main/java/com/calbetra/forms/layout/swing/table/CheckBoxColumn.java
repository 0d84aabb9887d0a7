package com.calbetra.forms.layout.swing.table;

public class CheckBoxColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
