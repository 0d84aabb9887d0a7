package com.calbetra.forms.layout.swing.table;

public interface CellStyle {

	java.lang.Object hasFont();

	java.awt.Font getFont();
}
