/*
 * Reports the active FormsetInfo, whether clearing is possible and the name of the clear action,
 * and an index for a form model, a string and a value.
 */
package com.calbetra.fk.api.formsets;

public interface FormCollectionModel {

	com.calbetra.fk.api.ui.forms.model.state.FormsetInfo getActiveFormset();

	boolean canClear();

	java.lang.String getClearActionName();

	int indexOf(com.calbetra.fk.impl.model.FormModel formModel, java.lang.String text, com.calbetra.fk.api.data.DataValue dataValue);
}
