package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The ChildNodeEnumeration is a view of a NodeList which exposes the following semantic:
 * <p>
 * It enumerates element nodes which are IFAbstractNodes. It especially skips text-nodes.
 * </p>
 */
public final class ChildNodeEnumeration implements Enumeration {
	
	/**
	 * Position in nodeList of the first item not yet examined; it only moves forward.
	 */
	private int index = 0;
	private NodeList nodeList;
	private IFAbstractNode nextNode;

	public ChildNodeEnumeration(NodeList nodeList) {
			this.nodeList = nodeList;
			index = 0;
			if (nodeList != null)
				nextNode = advance();
			else
				nextNode = null;
	}
	
	/**
	 * Skips text nodes and elements that have no IFAbstractNode attached; the NodeList is read
	 * live, so nodes changed during the walk affect what comes next.
	 */
	private IFAbstractNode advance() {
		int idx = index;
		while (true) {
			Node node = nodeList.item(idx);
			// NodeList.item returns null past the end, which ends the walk.
			if (node == null) {
				return nextNode = null;
			}
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				IFAbstractNode childNode = IFNodeFactory.getUserObject2 ((Element) node); 
				if (childNode != null) {
                    index = idx + 1;
					return childNode;
				}
			}
			idx++;
		}
	}

	public boolean hasMoreElements() {
		if (nextNode != null)
			return true;
		else
			return false;
	}

	public Object nextElement() {
		if (nextNode == null)
			throw new NoSuchElementException();

		// remember result, advance and return result
		IFAbstractNode result = nextNode;
		nextNode = advance();
		return result;
	}
}
