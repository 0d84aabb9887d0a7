package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the nodes of a DOM NodeList in order, leaving out the text nodes that hold only
 * white space (the indentation between elements, as the saved documents are written), so that
 * element-only content gives elements only.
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
		while (index < list.getLength() && isBlankText(list.item(index)))
			index++;
		return index < list.getLength();
	}

	public Object nextElement() {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return list.item(index++);
	}

	private static boolean isBlankText(Node node) {
		return node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().length() == 0;
	}
}
