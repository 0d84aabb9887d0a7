/*
 * Receives, through setters alone, a FormModel, an untyped list of imported references, a dialog
 * id, a locale and a default context. FormModel.createController produces instances of it.
 */
package com.calbetra.fk.api.controller;

public interface ImportTransferController {

	void setMainTransientModel(com.calbetra.fk.impl.model.FormModel formModel);

	void setImportedReferences(java.util.ArrayList<java.lang.Object> arrayList);

	void setDialogId(java.lang.String text);

	void setLocale(java.util.Locale locale);

	void setDefaultContext(java.lang.Object value);
}
