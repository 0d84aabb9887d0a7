package com.calbetra.forms.fieldlocations.jaxb;

/**
 * A panel several dialogs show: {@code <panel id="...">}.
 */
public class PanelNode extends AbstractParentNode {

	PanelNode() {
	}

	public PanelNode(String id) {
		super(id);
	}
}
