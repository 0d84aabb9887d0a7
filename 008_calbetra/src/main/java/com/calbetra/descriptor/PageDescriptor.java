/*
 * Node for a "page" element under a mask, giving its optional name and its owning mask.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.DomNode;

import org.w3c.dom.Element;

public class PageDescriptor extends DomNode {
    public static final String PAGE_TAG = "page";
    public static final String NAME_TAG = "name";
    
    public PageDescriptor(Element element) {
        super(element);
    }
    
    public String getPageName() {
        // Returns null, not an empty string, when the name attribute is absent.
        if (hasAttribute(NAME_TAG)) 
            return getAttribute(NAME_TAG);
        else
            return null;
    }

    public MaskDescriptor getMask() {
        return (MaskDescriptor)getParent();
    }

}
