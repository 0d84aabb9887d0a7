/*
 * Walks a DOM NodeList by index and hands out only its element nodes, skipping text, comments and
 * other node types. The constructor looks ahead to the first element, and each nextElement returns
 * that look-ahead node and then looks ahead again, so hasMoreElements is only a null check.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Enumerates only the element nodes of a node list. */

public final class ElementEnumeration implements Enumeration
{
    private NodeList nodes;
    private Node nextNode;
    private int index = 0;

    /**
     * Scans from index until it finds an element or item returns null at the list end; on a hit,
     * index moves past it, so nodes [text, elem, text] leave index at 2.
     */
    private Element advance() {
        int i = index;
        while (true) {
            Node n = nodes.item(i);
            if (n == null) {
                nextNode = null;
                return null;
            }
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                nextNode = n;
                index = i + 1;
                return (Element)n;
            }
            ++i;
        }
    }

    public ElementEnumeration( NodeList nodes ) {
        this.nodes = nodes;
        index = 0;
        nextNode = advance();
    }

    public boolean hasMoreElements() {
        if ( nextNode != null ) {
            return true;
        } else {
            return false;
        }
    }

    public Object nextElement() {
        if (nextNode == null) {
            throw new NoSuchElementException();
        } else {
            Node n = nextNode;
            nextNode = advance();
            return n;
        }
    }

}
