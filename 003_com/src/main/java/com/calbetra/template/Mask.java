/*
 * Template node for a mask element. Its parent is the PackageRoot, and it contains pages and
 * parameter children. It resolves a page's position, builds a class name from the class attribute,
 * and gathers parameters into a name-to-value table.
 */
package com.calbetra.template;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class Mask.
 */
public class Mask extends Descriptor {

    public static final String MASK_TAG = "mask";
    public static final String PARAMETER_TAG = "parameter";
    public static final String VALUE_TAG = "value";
    public static final String CLASS_TAG = "class";

    public Mask(Element element) {
        super(element);
    }

    // form mask name
    public String getName3() {
        return getAttr("name");
    }

    // form: get index of the page
    public int indexOfPage(Page _page) {
        // getElementsByTagName returns all descendant page elements in document order, so nested
        // pages are counted as well.
        NodeList child = element.getElementsByTagName("page");
        for (int i=0; ; i++) {
            // NodeList.item returns null past the end. That ends the loop, and -1 is returned when
            // the page is not found.
            Element page = (Element)child.item(i);
            if (page == null)
                return -1;
            if (page == _page.getElement())
                return i;
        }
    }

    public String getClassName() {
        if (hasAttr(CLASS_TAG)) {
            String result = getAttr(CLASS_TAG);
            if (result.startsWith("."))
                result = new StringBuffer().append(getRootNode().getPackageRoot()).append(result).toString();
            return result;
        }
        return null;
    }

    public Hashtable getParameters() {
        NodeList children = element.getElementsByTagName(PARAMETER_TAG);
        int length = children.getLength();
        if (length > 0) {
            Hashtable result = new Hashtable();
            for (int i = 0; i < length; i++) {
                Element child = (Element) children.item(i);
                String name = child.getAttribute("name");
                String value = child.getAttribute(VALUE_TAG);
                // A repeated parameter name keeps the last value. DOM getAttribute returns an
                // empty string for a missing attribute, so no null value reaches the Hashtable.
                result.put(name, value);
            }
            return result;
        }
        // Null, not an empty table, when the mask has no parameters.
        return null;
    }

    public PackageRoot getRootNode() {
        return (PackageRoot) getParentNode2();
    }
}
