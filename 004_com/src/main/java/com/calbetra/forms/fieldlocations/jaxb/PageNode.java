package com.calbetra.forms.fieldlocations.jaxb;

public class PageNode extends com.calbetra.forms.fieldlocations.jaxb.AbstractParentNode {

	public PageNode(java.lang.String text) {
	}
}
