/*
 * Descriptor for a field element; it adds only its tag name and inherits every lookup from
 * BaseDescriptor.
 */
package com.calbetra.descriptor;

import org.w3c.dom.Element;

public class FieldDescriptor extends BaseDescriptor {

	public static final String FIELD_TAG = "field";
	
	public FieldDescriptor(Element element) {
		super(element);
	}
}
