/*
 * Sets minimum, maximum, fraction digits and grouping on a FloatColumn, writes it into a
 * float-column element with writeXml, reads it into a fresh column and compares.
 */
package com.calbetra.forms.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A float column written with writeXml reads back with its settings.
 */
public class FloatColumnXmlTest {

	@Test
	public void writtenColumnReadsBackItsSettings() throws Exception {
		FloatColumn column = new FloatColumn();
		column.setMinValue(0);
		column.setMaxValue(1000);
		column.setMaxFractions(0);
		column.setDigitGrouping(false);
		Element elem = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
				.createElement("float-column");
		// The element is the only link between the two columns, so each setting must pass through
		// the XML.
		column.writeXml(elem);
		FloatColumn read = new FloatColumn();
		read.readXml(elem);
		assertEquals(0, read.getMinValue(), 0);
		assertEquals(1000, read.getMaxValue(), 0);
		assertEquals(0, read.getMaxFractions());
		assertFalse(read.getDigitGrouping());
		// Commercial rounding is never set here, yet reads back true.
		assertTrue(read.getCommercialRounding());
	}
}
