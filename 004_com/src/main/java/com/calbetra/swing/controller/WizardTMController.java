/*
 * Abstract base for wizard controllers. It holds a validation plus a blocked flag and a refreshing
 * flag, each set from outside through its setter, and gives out a logger named after the runtime
 * class. The other methods are left for subclasses: the getters return null or false, and the
 * remaining methods do nothing.
 */
package com.calbetra.swing.controller;

public abstract class WizardTMController {

	/**
	 * This is set through setValidation and returned unchanged by getValidation; it stays null
	 * until set.
	 */
	private com.calbetra.fk.api.validation.Validation validation;
	private boolean blocked;


	public void setValidation(com.calbetra.fk.api.validation.Validation validation) {
		this.validation = validation;
	}

	public java.lang.Object initialize(boolean flag, java.lang.Object value, com.calbetra.fk.api.data.DataValue dataValue) {
		return null;
	}

	public void initModel(com.calbetra.fk.impl.model.FormModel formModel) {
		
	}

	public void processCommand(java.lang.Object formsDesktop, java.lang.String text, java.lang.Object value) {
		
	}

	/**
	 * The constructor stores none of its arguments, so validation stays null and both flags stay
	 * false until their setters run.
	 */
	public WizardTMController(com.calbetra.fk.api.model.DialogModel dialogModel, java.awt.Window window, com.calbetra.fk.api.data.DataValue dataValue, com.calbetra.fk.api.wizard.Wizard wizard, com.calbetra.core.env.Environment environment, com.calbetra.swing.controller.AbstractController abstractController, com.calbetra.fk.api.controller.context.ControllerContext controllerContext) {
	}

	public com.calbetra.fk.api.wizard.Wizard getWizardBase() {
		return null;
	}

	public com.calbetra.fk.api.model.ModelSource getModelSource() {
		return null;
	}

	public void setBlocked(boolean flag) {
		this.blocked = flag;
	}

	public void destroy() {
		
	}

	/**
	 * The logger is looked up by getClass() on each call, so a subclass logs under its own class
	 * name rather than this one.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public com.calbetra.fk.api.model.ModelSource getStateId() {
		return null;
	}

	/** Set while the wizard shows its current step again. */
	private boolean refreshing;

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/** Called after the wizard's window is shown. */
	protected void afterShow() {
	}

	public boolean isContentReady() {
		return false;
	}

	public void addContent(java.awt.Container container) {
		
	}

	public java.lang.Object getControllerState() {
		return null;
	}

	public java.awt.Window getOwnerWindow() {
		return null;
	}

	/**
	 * This returns whatever setValidation last stored, which may be null.
	 */
	public com.calbetra.fk.api.validation.Validation getValidation() {
		return validation;
	}

	public java.awt.Component getParentComponent() {
		return null;
	}

	public java.awt.Window getWindow() {
		return null;
	}

	public void execute(java.awt.Window window, java.lang.String commandId, com.calbetra.core.Arguments.Argument argument) {
		
	}
}
