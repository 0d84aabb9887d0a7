/*
 * Declares one call that loads a dialog's model from a form instance.
 */
package com.calbetra.forms.dialogs;

public interface ModelDialog {

	void loadModel(com.calbetra.fk.api.form.FormInstance formInstance);
}
