package com.calbetra.forms.layout.swing.table;

public class FTTextLabelCell {

	public java.lang.Object setHtml(boolean flag) {
		return null;
	}
}
