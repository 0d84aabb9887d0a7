package com.calbetra.forms.layout.swing.table;

public class EnumLabelColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
