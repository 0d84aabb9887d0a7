package com.calbetra.swing;

public interface WizardPanel {

	boolean isResizable();

	void bindState(java.lang.String text);

	void setControllerData(com.calbetra.fk.api.model.ModelSource modelSource);
}
