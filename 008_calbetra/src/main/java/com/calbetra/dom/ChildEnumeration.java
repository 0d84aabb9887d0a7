package com.calbetra.dom;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the child nodes held in a DOM NodeList (for example Element.getChildNodes()), text
 * nodes included.
 */
public class ChildEnumeration extends NodeListEnumeration {

	public ChildEnumeration(NodeList children) {
		super(children);
	}

	@Override
	protected boolean accepts(Node node) {
		return true;
	}
}
