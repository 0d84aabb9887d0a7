/*
 * A form panel that reports whether it is resizable and can be bound to a wizard state and to
 * controller model data.
 */
package com.calbetra.swing;

public interface WizardPanel extends FormPanel {

	boolean isResizable();

	void bindState(Object state);

	void setControllerData(com.calbetra.fk.api.model.ModelSource modelSource);
}
