/*
 * Template node for a field element; all behavior is inherited from Descriptor.
 */
package com.calbetra.template;

import org.w3c.dom.Element;

/**
 * The class Field.
 */
public class Field extends Descriptor {

    public static final String FIELD_TAG = "field";

    public Field(Element element) {
        super(element);
    }
}
