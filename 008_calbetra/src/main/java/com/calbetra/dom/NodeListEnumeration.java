package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the elements of a DOM NodeList in order; text and other nodes are left out (the
 * callers cast each node to Element, and the saved documents are indented).
 */
public class NodeListEnumeration implements Enumeration {
	private final NodeList list;
	private int index = 0;

	public NodeListEnumeration(NodeList list) {
		this.list = list;
	}

	public boolean hasMoreElements() {
		if (list == null)
			return false;
		while (index < list.getLength() && !accepts(list.item(index)))
			index++;
		return index < list.getLength();
	}

	public Object nextElement() {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return list.item(index++);
	}

	protected boolean accepts(Node node) {
		return node.getNodeType() == Node.ELEMENT_NODE;
	}
}
