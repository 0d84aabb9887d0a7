package com.calbetra.forms.print.layout;

public class PrintInfo {

	public PrintInfo(java.util.Map<com.calbetra.swing.HintCheckBox,com.calbetra.fk.api.importer.ImportCategory> map) {
	}
}
