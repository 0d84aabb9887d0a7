/*
 * Looks up a form definition by string id, lists all of them, and finds a named page; DataView
 * extends it.
 */
package com.calbetra.fk.api.form;

public interface FormCatalog {

	com.calbetra.fk.api.form.FormDefinition getForm(java.lang.String text);

	java.util.List<com.calbetra.fk.api.form.FormDefinition> getForms();

	java.lang.Object findNamedPage(java.lang.String text);
}
