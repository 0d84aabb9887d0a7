package com.calbetra.forms.fieldlocations.jaxb;

public class PanelReferenceNode {

	public PanelReferenceNode(java.lang.String text, java.lang.String text2) {
	}
}
