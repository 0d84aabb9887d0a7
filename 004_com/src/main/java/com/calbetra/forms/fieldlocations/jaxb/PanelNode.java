package com.calbetra.forms.fieldlocations.jaxb;

public class PanelNode extends com.calbetra.forms.fieldlocations.jaxb.AbstractParentNode {

	public PanelNode(java.lang.String text) {
	}
}
