package com.calbetra.forms.fieldlocations.jaxb;

/**
 * A page of a form: {@code <page id="...">}.
 */
public class PageNode extends AbstractParentNode {

	PageNode() {
	}

	public PageNode(String id) {
		super(id);
	}
}
