/*
 * Descriptor for a "mask" element. It reads its page list, backing class name and name/value
 * parameters straight from the DOM element, and reaches the package root through its parent.
 */
package com.calbetra.descriptor;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MaskDescriptor extends Descriptor {
    public static final String    MASK_TAG = "mask";
    
    public static final String    PARAMETER_TAG = "parameter";
    public static final String    VALUE_TAG = "value";
    public static final String    CLASS_TAG = "class";
    
    public MaskDescriptor(Element element) {
        super(element);
    }
    
    public int indexOfPage(PageDescriptor page) {
        // getElementsByTagName matches descendants at any depth in document order, so nested pages
        // are counted too. The loop ends when item returns null past the last node.
        NodeList nodes = element.getElementsByTagName(PageDescriptor.PAGE_TAG);
        for (int i = 0; true; ++i) {
            Element p = (Element)nodes.item(i);
            if (p == null) 
                return -1;
            // Compares the page's element by identity.
            if (p == page.getElement())
                return i;
        }
    }

    @Override
    public String getDescriptorName() {
        return getAttribute(NAME_TAG);
    }
    
    /**
     * Returns the class backing this mask, or <code>null</code> if none is specified.
     */
    public String getClassName() {
        if (hasAttribute(CLASS_TAG)) {
            String className = getAttribute(CLASS_TAG);
            // A relative name gets the root's package-root attribute as a prefix, so ".Foo" under
            // package root "com.x" becomes "com.x.Foo".
            if (className.startsWith(".")) 
                className = getRoot().getPackageRoot() + className;
            return className;
        }
        else
            return null;
    }

    /**
     * Returns the set of the mask parameter names and values, or <code>null</code> 
     * if none.
     */
    public Hashtable getParameters() {
        NodeList nodes = element.getElementsByTagName(PARAMETER_TAG);
        int n = nodes.getLength();
        if (n > 0) {
            Hashtable parameters = new Hashtable();
            for (int i = 0; i < n; ++i) {
                Element e = (Element)nodes.item(i);
                // A repeated parameter name overwrites the earlier value, so the last one in
                // document order wins.
                parameters.put(e.getAttribute(NAME_TAG), e.getAttribute(VALUE_TAG));
            }
            return parameters;
        }
        else
            return null;
    }

    public RootDescriptor getRoot() {
        return (RootDescriptor)getParent();
    }

}
