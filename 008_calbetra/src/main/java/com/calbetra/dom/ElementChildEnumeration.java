/*
 * Enumerates, in document order, the node objects attached to the element items of a NodeList,
 * skipping non-element nodes and elements with no attached object. It looks one step ahead: the
 * next object is found at construction and after each nextElement, so hasMoreElements only tests
 * that stored object.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ElementChildEnumeration implements Enumeration {

	private NodeList nodes;
	private IFAbstractNode nextNode;
	private int index = 0;

	public ElementChildEnumeration (NodeList nodes) {
		this.nodes = nodes;
		index = 0;
		if (nodes != null) nextNode = advance();
		else nextNode = null;
	}

	private IFAbstractNode advance() {
		// The scan starts just after the last returned item; item returns null past the end, which
		// ends the enumeration.
		int nExt = index;

		for (;;) {
			Node node = nodes.item(nExt);
			if (node == null)
				break;
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				IFAbstractNode childNode = (IFAbstractNode)IFNodeFactory.getUserObject2((Element)node);
				if (childNode != null) {
					index = nExt+1;
					return childNode;
				}
			}
			nExt++;
		}
		// no more elements
		nextNode = null;
		return null;
	}


	public boolean hasMoreElements() {
		if (nextNode != null) return true;
		return false;
	}


	public Object nextElement() {
		if (nextNode == null) throw new NoSuchElementException();
		IFAbstractNode n = nextNode;
		nextNode = advance();
		return n;
	}

}
