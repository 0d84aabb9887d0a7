package com.calbetra.swing.controller;

public class DialogController implements com.calbetra.swing.controller.ActionContext {

	private boolean blocked;


	public static java.lang.Object show(com.calbetra.fk.api.dialog.DialogSpec dialogSpec, java.awt.Component component, java.awt.Component component2) {
		return null;
	}

	public DialogController(com.calbetra.fk.api.model.DialogModel dialogModel, java.awt.Window window, com.calbetra.fk.api.data.DataValue dataValue, com.calbetra.core.env.Environment environment, com.calbetra.swing.controller.AbstractController abstractController, com.calbetra.fk.api.controller.context.ControllerContext controllerContext) {
	}

	protected boolean executeCommand(java.awt.Component component, com.calbetra.core.Command command) {
		return false;
	}

	public com.calbetra.fk.api.model.ModelSource getStateId() {
		return null;
	}

	public void setBlocked(boolean flag) {
		this.blocked = flag;
	}

	public void detachDialog() {
		
	}

	public java.awt.Window getOwnerWindow() {
		return null;
	}

	public com.calbetra.fk.api.model.ModelSource getModelSource() {
		return null;
	}

	public java.awt.Component getParentComponent() {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public com.calbetra.fk.api.controller.WizardHolder getData() {
		return null;
	}

	public void destroy() {
		
	}

	public java.lang.Object action(java.lang.Object problemRulesPanel, java.lang.String text, java.lang.Object value) {
		return null;
	}

	public java.lang.Object getContent() {
		return null;
	}

	public void start() {
		
	}

	public void finish() {
		
	}

	public E getResult() {
		return null;
	}

	public DialogController() {
	}

	public com.calbetra.document.Document2 getDocument() {
		return null;
	}

	public com.calbetra.fk.impl.model.FormModel getFormModel() {
		return null;
	}

	public com.calbetra.fk.api.data.DataValue getMode() {
		return null;
	}

	public java.lang.Object getTarget() {
		return null;
	}

	public com.calbetra.fk.api.model.ModelSource getPresenter() {
		return null;
	}

	public com.calbetra.fk.api.model.AccessibilityInfo getModel() {
		return null;
	}

	public interface E {
	}
}
