/*
 * List model of document types, with one entry per id from DocTypes.getTypeIds, in that order.
 * Each entry is labelled with the type's localized "doctype.title" in the default locale and holds
 * the id as its value.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.DocTypes;
import com.calbetra.swing.LabeledListModel;

import java.util.List;
import java.util.Locale;

/**
 * Fills the document type list with possible values.
 */
public class DocumentTypeListModel extends LabeledListModel implements ActionHandler {

    private static final long serialVersionUID = -2503776415371974703L;

    public DocumentTypeListModel() {
        for (String type : (List<String>) (List) DocTypes.getTypeIds()) {
            this.addEntry(DocTypes.getType(type).getLocalizedString("doctype.title", Locale.getDefault()), type);
        }
    }

    /**
     * Returns the type id stored at the index.
     */
    public String getDocumentType(int index) {
        return (String)getEntryValue(index);
    }
}
