/*
 * Loads a descriptor XML resource from the class path through a DescriptorFactory and answers id
 * lookups through the resulting RootDescriptor. getLabel builds message-based labels from dotted
 * keys.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.resource.CoreMessages;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DescriptorLoader {

	private RootDescriptor root;
	
	public DescriptorLoader(String resource) throws IOException, SAXException {
		XmlDocumentIO loader = new XmlDocumentIO(createFactory());
		// The resource path is resolved relative to this class. The root descriptor is then read
		// back from the user object on the document element.
		Document doc = loader.parse(getClass().getResource(resource).toString(), true);
		root = (RootDescriptor) IFNodeFactory.getUserObject2(doc.getDocumentElement());
	}

	protected IFNodeFactory createFactory() {
		return new DescriptorFactory();
	}

	public FieldDescriptor getField(String id) {
		return root.findField(id);
	}

	public ColumnDescriptor getColumn(String id) {
		return root.findColumn(id);
	}

	public TableDescriptor getTable(String id) {
		return root.findTable(id);
	}

	/**
	 * For example, key "person.Name" with namesTag "names" looks up "names.name" and appends a
	 * space; because 'N' was upper case, the message's first letter is then capitalised. A key
	 * with no dot after its first character, an empty namesTag, an empty part after the dot or an
	 * empty message each give "".
	 */
	protected static String getLabel(String key, String namesTag) {
		String label = "";
		if (key.indexOf(".") > 0 && namesTag.length() > 0) {
			key = key.substring(key.indexOf(".") + 1);
			if (key.length() == 0)
				return "";
			boolean isUpper = Character.isUpperCase(key.charAt(0));
			label = CoreMessages.getString(namesTag + "." + key.toLowerCase()) + " ";
			if (label.length() < 2)
				return "";
			if (isUpper)
				label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
		}
		return label;
	}
}
