package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.NodeList;

/**
 * Enumerates the nodes of a DOM NodeList in order.
 */
public class NodeListEnumeration implements Enumeration {
	private final NodeList list;
	private int index = 0;

	public NodeListEnumeration(NodeList list) {
		this.list = list;
	}

	public boolean hasMoreElements() {
		return list != null && index < list.getLength();
	}

	public Object nextElement() {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return list.item(index++);
	}
}
