/*
 * Three calls: start a named element, add a name-value attribute, end an element.
 */
package com.calbetra.swing.xml;

public interface XMLWriter {

	void startElement(java.lang.String name);

	void addAttribute(java.lang.String name, java.lang.String value);

	void endElement();
}
