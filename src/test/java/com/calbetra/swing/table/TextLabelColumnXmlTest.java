/*
 * Exports each of two label column classes to XML and hands the parsed element to the form table
 * reader. A null from createColumn would mean the reader cannot rebuild that column from its own
 * export.
 */
package com.calbetra.swing.table;

import static org.junit.Assert.assertNotNull;

import com.calbetra.forms.table.FormTablePanel;
import com.calbetra.swing.xml.XmlExporter;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A table description exported with a text label column is read back by the form tables.
 */
public class TextLabelColumnXmlTest {

	private static Element exported(IFTableColumn column) throws Exception {
		StringWriter out = new StringWriter();
		PrintWriter writer = new PrintWriter(out);
		column.writeXML(new XmlExporter(writer));
		// The flush makes sure everything the exporter wrote is in the string before it is parsed.
		writer.flush();
		// The text is parsed from its UTF-8 bytes, and the document's root element is what
		// createColumn receives.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	@Test
	public void exportedTextLabelColumnsAreReadBack() throws Exception {
		FormTablePanel reader = new FormTablePanel();
		assertNotNull(reader.createColumn(exported(new TextLabelColumn("Bezeichnung", -1, 10))));
		assertNotNull(reader.createColumn(exported(new IFTableLabelColumn("Bezeichnung", -1, 10))));
	}
}
