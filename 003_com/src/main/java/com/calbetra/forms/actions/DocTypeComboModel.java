package com.calbetra.forms.actions;

import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.swing.IFStaticComboModel;

import java.util.Enumeration;

/**
 * Each entry shows a writable doctype's "doctype.title" and carries the doctype key as its value,
 * in the order the registry returns them.
 */
public class DocTypeComboModel extends IFStaticComboModel implements ConfigKeys {
public DocTypeComboModel() {
	super();

	DocumentRegistry reg = DocumentRegistry.getInstance();
	Enumeration e = reg.getWritableDoctypes().elements();
	while(e.hasMoreElements()) {
		String doctype = (String) e.nextElement();
		Object entry = reg.getDocumentProperty(doctype, "doctype.title");
		addItem(entry, doctype);
	}
}

/**
 * Returns the key, not the displayed title.
 */
public String getDocTypeAt(int idx) {
	  return (String) getValueAt(idx);
}
}
