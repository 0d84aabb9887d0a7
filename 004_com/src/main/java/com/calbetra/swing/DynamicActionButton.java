/*
 * An abstract button set up by icon name, icon size and form id, which can activate an action for
 * a context and window and prepare actions through a protected hook.
 */
package com.calbetra.swing;

public abstract class DynamicActionButton extends javax.swing.JButton {

	private java.lang.String iconName;
	private int iconSize;
	private java.lang.String formId;


	public void setIconName(java.lang.String text) {
		this.iconName = text;
	}

	public void setIconSize(int index) {
		this.iconSize = index;
	}

	public void activateAction(com.calbetra.swing.controller.ActionContext actionContext, java.awt.Window window) {
		
	}

	public void setFormId(java.lang.String text) {
		this.formId = text;
	}

	protected javax.swing.Action prepareAction(javax.swing.Action action, com.calbetra.swing.controller.ActionContext actionContext) {
		return null;
	}

	/**
	 * A new lookup per call, named after the concrete subclass.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void setup(java.lang.Object value, java.lang.Object abstractFormsDialog, java.lang.Object value2) {
		
	}
}
