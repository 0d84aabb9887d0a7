/*
 * Handler for wizard content: it reports its handled type, is initialised with a model source,
 * attaches to a progress dialog object, shows a wizard state and step, gives its main and detail
 * components and panel location, and is disposed.
 */
package com.calbetra.wizard.handler;

public interface WizardHandler {

	java.lang.Class<?> getHandledType();

	void dispose();

	void init(com.calbetra.fk.api.model.ModelSource modelSource);

	void attach(java.lang.Object formsProgressDialog);

	java.awt.Component getDetailComponent();

	void show(com.calbetra.fk.api.wizard.WizardState wizardState, com.calbetra.fk.api.wizard.step.WizardStep wizardStep, java.lang.Object formsProgressDialog);

	java.awt.Component getComponent();

	com.calbetra.swing.PanelLocation getPanelLocation();
}
