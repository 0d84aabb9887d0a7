package com.calbetra.forms;

import static org.junit.Assert.assertEquals;

import com.calbetra.dom.StringNode;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A form text area shows the text of the value node it is bound to.
 */
public class STGTextAreaTest {

	@Test
	public void showsTheTextOfItsNode() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		StringNode node = new StringNode(doc.createElement("string"));
		node.setRawValue2("Muster & Co");
		STGTextArea area = new STGTextArea() {
			{
				model = node;
			}
		};
		area.permanentDisable();
		area.reconnect();
		assertEquals("Muster & Co", area.getText());
	}
}
