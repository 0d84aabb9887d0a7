/*
 * A ModelSource that adds a context value, a wizard looked up by a string and a value, and a
 * settable locale.
 */
package com.calbetra.fk.api.model;

public interface DialogModel extends com.calbetra.fk.api.model.ModelSource {

	com.calbetra.fk.api.data.DataValue getContext();

	com.calbetra.fk.api.wizard.Wizard getWizard(java.lang.String text, java.lang.Object value);

	void setLocale(java.util.Locale locale);
}
