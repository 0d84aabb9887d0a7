package com.calbetra.forms.fieldlocations.jaxb;

public class FormNode {

	public FormNode(java.lang.String text) {
	}

	public void add(com.calbetra.forms.fieldlocations.jaxb.PageNode pageNode) {
		
	}
}
