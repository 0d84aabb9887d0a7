/*
 * Base for form controllers that implements FormController with methods subclasses override: the
 * getters return null or false and the other methods do nothing, while a protected dialog model
 * field is left for subclasses.
 */
package com.calbetra.swing.controller;

public abstract class AbstractController implements com.calbetra.forms.swing.controller.FormController {

	public com.calbetra.swing.controller.AbstractController getModelController() {
		return null;
	}

	public void release() {
		
	}

	public void start() {
		
	}

	public void attach(com.calbetra.forms.swing.ScalablePanel scalablePanel) {
		
	}

	public void relinquishControl() {
		
	}

	/**
	 * The constructor stores none of its arguments, so model stays null until a subclass assigns
	 * it.
	 */
	public AbstractController(com.calbetra.fk.api.model.DialogModel dialogModel, com.calbetra.fk.api.data.DataValue dataValue, java.lang.Object value, java.lang.Object value2) {
	}

	/**
	 * Subclasses set and read this field. No method of this class reads it, and getModel does not
	 * return it.
	 */
	protected com.calbetra.fk.api.model.DialogModel model;

	/**
	 * This reports false, so a caller that waits for content sees none until a subclass overrides
	 * it.
	 */
	public boolean isContentReady() {
		return false;
	}

	public void addContent(com.calbetra.forms.swing.ScalablePanel scalablePanel) {
		
	}

	public java.awt.Component getContentComponent() {
		return null;
	}

	public com.calbetra.fk.api.data.DataContext getDefaultContext() {
		return null;
	}

	public com.calbetra.fk.api.ui.context.ContextInfo getContextInfo() {
		return null;
	}

	public java.lang.String toString() {
		return null;
	}

	public com.calbetra.fk.impl.controller.ImportTransferDialogControllerImpl getChildController() {
		return null;
	}

	public com.calbetra.fk.api.model.Model getModel() {
		return null;
	}
}
