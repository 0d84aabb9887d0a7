/*
 * Enumerates the NoteNode2 objects attached to the element children of a NodeList, skipping other
 * node types and elements that have no attached node. It looks one item ahead, so hasMoreElements
 * only tests the stored result. A null list gives an empty enumeration.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ElementNodeEnumeration implements Enumeration {
	private int index = 0;
	private NodeList nodes;
	private NoteNode2 nextNode;

	public ElementNodeEnumeration(NodeList nodes) {
		this.nodes = nodes;
		this.index = 0;
		if( nodes != null ) {
		    this.nextNode = findNext();
		} else this.nextNode = null;
	}

	/**
	 * index is moved past each match, so the next search resumes after it; null marks the end.
	 */
	private NoteNode2 findNext() {
		for (int i = index;; i++) {
			Node n = nodes.item(i);
			if (n == null) {
				nextNode = null;
				return null;
			}
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				NoteNode2 node = IFNodeFactory.getNode((Element) n);
				if (node != null) {
					index = i + 1;
					return node;
				}
			}
		}
	}

	public boolean hasMoreElements() {
		return (nextNode != null ? true : false);
	}

	public Object nextElement() {
		if (nextNode == null) {
			throw new NoSuchElementException();
		}
		NoteNode2 r = nextNode;
		nextNode = findNext();
		return r;
	}
}
