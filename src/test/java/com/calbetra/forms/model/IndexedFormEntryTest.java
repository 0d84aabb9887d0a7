/*
 * An instance-index element whose id is F5E102_LIEGNR and that has no offset attribute must give
 * display index 2 after init().
 */
package com.calbetra.forms.model;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An instance index takes its number from the instance name.
 */
public class IndexedFormEntryTest {

	@Test
	public void indexWithoutOffsetAttributeComesFromTheName() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element element = doc.createElement("instance-index");
		element.setAttribute("id", "F5E102_LIEGNR");
		IndexedFormEntry entry = new IndexedFormEntry(element);
		// init() runs before the display index is read.
		entry.init();
		assertEquals(2, entry.getDisplayIndex());
	}
}
