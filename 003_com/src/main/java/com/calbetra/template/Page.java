/*
 * Template node for a page element under a mask. The name is optional and is null when absent.
 */
package com.calbetra.template;

import com.calbetra.dom.BaseNode;

import org.w3c.dom.Element;

/**
 * The class Page.
 */
public class Page extends BaseNode {

    public static final String PAGE_TAG = "page";
    public static final String NAME_TAG = "name";

    public Page(Element element) {
        super(element);
    }

    public String getName4() {
        return hasAttr(NAME_TAG) ? getAttr(NAME_TAG) : null;
    }

    public Mask getMask() {
        // The parent node is assumed to be the Mask.
        return (Mask)getParentNode2();
    }
}
