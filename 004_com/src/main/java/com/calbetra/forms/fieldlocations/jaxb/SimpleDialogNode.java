package com.calbetra.forms.fieldlocations.jaxb;

public class SimpleDialogNode {

	public SimpleDialogNode(java.lang.String text, java.lang.String text2) {
	}
}
