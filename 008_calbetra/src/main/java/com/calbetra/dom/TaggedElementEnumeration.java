/*
 * Enumerates only the elements of a NodeList whose tag name equals the given tag, keeping the
 * index always on the next match so that hasMoreElements only checks the bound; a null list
 * enumerates nothing.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the elements of a DOM NodeList that have a given tag name, skipping all other
 * nodes.
 */
public class TaggedElementEnumeration implements Enumeration {
	private final NodeList list;
	private final String tag;
	private int index = 0;

	public TaggedElementEnumeration(NodeList list, String tag) {
		this.list = list;
		this.tag = tag;
		// Moves to the first match before any call, so hasMoreElements is right from the start.
		skip();
	}

	private void skip() {
		while (list != null && index < list.getLength()) {
			Node node = list.item(index);
			if (node instanceof Element && tag.equals(((Element) node).getTagName()))
				return;
			index++;
		}
	}

	public boolean hasMoreElements() {
		return list != null && index < list.getLength();
	}

	public Object nextElement() {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		Object result = list.item(index++);
		// Advances past non-matching nodes to restore the invariant for the next call.
		skip();
		return result;
	}
}
