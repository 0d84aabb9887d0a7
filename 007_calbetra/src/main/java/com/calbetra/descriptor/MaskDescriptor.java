/*
 * Descriptor for a mask element. It finds a page's position among its descendant pages, resolves
 * its class name against the root's package root, and gathers its parameter elements into a table.
 */
package com.calbetra.descriptor;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MaskDescriptor extends BaseDescriptor {

	public static final String PARAMETER_TAG = "parameter"; 
	public static final String VALUE_ATTR = "value";
	public static final String MASK_TAG = "mask";
	public static final String CLASS_ATTR = "class";

	public MaskDescriptor(Element element) { 
		super(element);
	}

	public int indexOfPage(PageDescriptor page) {
		NodeList pages = element.getElementsByTagName(PageDescriptor.PAGE_TAG);
		// Loops until NodeList.item returns null past the end, giving -1 when the page is not
		// below this mask.
		for (int i = 0; ; i++) {
			Element p = (Element) pages.item(i);
			if (p == null)
				return -1;
			// Identity comparison on the page's element: an equal but distinct element is not found.
			if (p == page.getElement())
				return i;
		}
	}
	
	public String getName2() {
		return getAttribute(NAME_ATTR);
	}

	public String getClassName() {
		if (hasAttribute(CLASS_ATTR)) {
			String className = getAttribute(CLASS_ATTR);
			// A relative name such as ".Foo" with package-root "com.x" becomes "com.x.Foo".
			if (className.startsWith("."))
				className = getRoot().getPackageRoot() + className;
			return className;
		}
		return null;
	}
	
	public Hashtable getParameters() {
		NodeList nodes = element.getElementsByTagName(PARAMETER_TAG);
		int count = nodes.getLength();
		// When there are no parameter elements the result is null, not an empty table.
		if (count <= 0)
			return null;
		
		Hashtable hashtable = new Hashtable();
		for (int i = 0; i < count; i++) {
			Element e = (Element) nodes.item(i);
			// A repeated parameter name keeps the last value.
			hashtable.put(e.getAttribute(NAME_ATTR), e.getAttribute(VALUE_ATTR));
		}
		
		return hashtable;
	}
	
	public RootDescriptor getRoot() {
		return (RootDescriptor) getParentNode();
	}
}
