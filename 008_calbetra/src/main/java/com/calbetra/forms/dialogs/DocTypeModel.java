/*
 * Fills a static combo model with one entry per editable document type from the document registry.
 * Each entry shows that type's "doctype.title" string and keeps the type id as its value, which
 * getDocTypeAt returns by index.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.swing.IFStaticComboModel;

import java.util.Enumeration;

public class DocTypeModel extends IFStaticComboModel implements ConfigKeys {
	public DocTypeModel() {
		super();
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
		Enumeration elements = registry.getEditableDoctypes().elements();
		while (elements.hasMoreElements()) {
			String doctype = (String) elements.nextElement();
			addEntry(registry.getDocumentString(doctype, "doctype.title"), doctype);
		}
	}

	public String getDocTypeAt(int index) {
		return (String) getValueAt(index);
	}

}
