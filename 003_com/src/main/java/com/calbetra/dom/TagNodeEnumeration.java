/*
 * Yields the IFAbstractNode attached to each element in a NodeList whose tag name equals tagName,
 * skipping elements that have no attached node, and looks one item ahead. Unlike
 * ElementNodeEnumeration it does not check for a null list, and an attached object of another type
 * makes the cast throw ClassCastException.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TagNodeEnumeration implements Enumeration {
    private int index = 0;
    private NodeList nodes;
    private IFAbstractNode nextNode;
    private String tagName;
    
    public TagNodeEnumeration(NodeList nodes, String tagName) {
        this.nodes = nodes;
        this.index = 0;
        this.tagName = tagName;
        // The first match is searched for here, so tagName must already be assigned before this
        // call.
        this.nextNode = findNext();
    }

    private IFAbstractNode findNext() {
        for (int i = this.index;; i++) {
            Node n = nodes.item(i);
            if (n == null) {
                nextNode = null;
                return null;
            }
            // The tag comparison is exact and case-sensitive.
            if (n instanceof Element && tagName.equals(((Element) n).getTagName())) {
                IFAbstractNode result = (IFAbstractNode) IFNodeFactory.getUserObject2((Element) n);
                if (result != null) {
                    index = i + 1;
                    return result;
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
        IFAbstractNode r = nextNode;
        nextNode = findNext();
        return r;
    }
};
