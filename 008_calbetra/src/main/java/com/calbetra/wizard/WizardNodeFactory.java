package com.calbetra.wizard;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * Implementazione specifica del NodeFactory da utilizzare per un albero di nodi
 * di tipo wizard
 */
public class WizardNodeFactory extends IFNodeFactory {
	
	public WizardNodeFactory() {
		super(null);
	}

	@Override
	public void createUserObject(Element node) {
		// The root wraps as WizardElementNode; walkTree then attaches a node to each nested
		// element.
		setUserObject2(node, new WizardElementNode(node, this));
		walkTree(node, false);
	}

	@Override
	protected void attachUserObject(Element node) {
		String tag = node.getTagName();
		// Only state elements get wrappers; every other tag stays without one.
		if (StateElementNode.STATE_TAG.equals(tag)) {
			setUserObject2(node, new StateElementNode(node));
		}
	}

}
