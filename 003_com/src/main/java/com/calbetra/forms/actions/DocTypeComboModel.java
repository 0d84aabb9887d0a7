/*
 * Combo model listing the registry's editable document types: each item shows the type's
 * doctype.title string and keeps the doctype id as its value.
 */
package com.calbetra.forms.actions;

import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.swing.IFStaticComboModel;

import java.util.Enumeration;

public class DocTypeComboModel extends IFStaticComboModel implements ConfigKeys {
public DocTypeComboModel() {
	super();

	FormsDocumentRegistry reg = FormsDocumentRegistry.getInstance();
	Enumeration e = reg.getEditableDoctypes().elements();
	while(e.hasMoreElements()) {
		String doctype = (String) e.nextElement();
		Object entry = reg.getDocumentString(doctype, "doctype.title");
		addItemWithValue(entry, doctype);
	}
}

/**
 * Returns the stored doctype id, not the displayed title.
 */
public String getDocTypeAt(int idx) {
	  return (String) getValueAt(idx);
}
}
