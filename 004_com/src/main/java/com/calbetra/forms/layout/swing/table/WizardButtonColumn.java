package com.calbetra.forms.layout.swing.table;

public class WizardButtonColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {
}
