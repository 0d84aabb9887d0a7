package com.calbetra.forms.layout.swing.table;

public class TextColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
