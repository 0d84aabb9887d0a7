/*
 * Wraps a page element whose parent node is its mask.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.XmlNode;

import org.w3c.dom.Element;

public class PageDescriptor extends XmlNode {

	public static final String PAGE_TAG = "page";
	public static final String NAME_ATTR = "name";
	
	public PageDescriptor(Element element) {
		super(element);
	}
	
	/**
	 * Returns null, not an empty string, when the name attribute is absent.
	 */
	public String getName3() {
		if (hasAttribute(NAME_ATTR))
			return getAttribute(NAME_ATTR);
		return null;
	}
	
	public MaskDescriptor getMask() {
		return (MaskDescriptor) getParentNode();
	}

}
