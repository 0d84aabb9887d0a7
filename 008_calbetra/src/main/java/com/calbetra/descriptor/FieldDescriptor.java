/*
 * Descriptor for a "field" element; it adds only its tag name to Descriptor.
 */
package com.calbetra.descriptor;

import org.w3c.dom.Element;

public class FieldDescriptor extends Descriptor {
    public static final String FIELD_TAG = "field";
    
    public FieldDescriptor(Element element) {
        super(element);
    }

}
