package com.calbetra.forms.fieldlocations.jaxb;

public class SimpleModelNode {

	public SimpleModelNode(java.lang.String text) {
	}

	public java.lang.String getId() {
		return null;
	}

	public void addPurposeToIgnore(com.calbetra.forms.fieldlocations.Purpose purpose) {
		
	}

	public SimpleModelNode(java.lang.String text, java.lang.Object value) {
	}
}
