package com.calbetra.itemsequence.jaxb;

public class ItemSequence implements com.calbetra.core.export.ExportResult {

	public void addItem(java.lang.String text) {
		
	}
}
