package com.calbetra.util;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.TreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Finds the tree node of a descendant element by its "id" attribute.
 */
public class ElementSearch {

	private ElementSearch() {
	}

	/**
	 * Searches the descendants of the element, depth first in document order, for the first
	 * element whose "id" attribute is the given id, and returns its tree node; null if there is
	 * none.
	 */
	public static TreeNode findById(Element element, String id) {
		Element found = findElementById(element, id);
		return found != null ? IFNodeFactory.getUserObject2(found) : null;
	}

	private static Element findElementById(Element parent, String id) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element) child;
			if (id.equals(element.getAttribute("id")))
				return element;
			Element found = findElementById(element, id);
			if (found != null)
				return found;
		}
		return null;
	}
}
