package com.calbetra.swing.xml;

public interface XMLWriter {

	void startElement(java.lang.String text);

	void addAttribute(java.lang.String text, java.lang.String text2);

	void endElement();
}
