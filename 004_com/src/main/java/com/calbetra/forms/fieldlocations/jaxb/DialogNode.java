package com.calbetra.forms.fieldlocations.jaxb;

public class DialogNode extends com.calbetra.forms.fieldlocations.jaxb.AbstractParentNode {

	public java.util.Collection<com.calbetra.forms.fieldlocations.LinkNode> getLinks() {
		return null;
	}

	public DialogNode(java.lang.String text) {
	}

	public java.util.Collection<com.calbetra.forms.fieldlocations.jaxb.SimpleModelNode> getAllModelNodes() {
		return null;
	}
}
