package com.calbetra.forms.fieldlocations.jaxb;

public class TableNode {

	public java.lang.String getId() {
		return null;
	}

	public java.util.List<java.lang.String> getModelNodes() {
		return null;
	}

	public void addModelNode(com.calbetra.forms.fieldlocations.jaxb.SimpleModelNode simpleModelNode) {
		
	}

	public TableNode(java.lang.Object value, java.lang.Object value2) {
	}
}
