package com.calbetra.swing;

/**
 * A button of a dialog's button bar that runs an action: it binds to the action its dialog keeps
 * for it, and writes itself to the dialog's XML.
 */
public class BaseAction extends IdentifiedButton {

	private static final long serialVersionUID = 1L;

	private boolean topDown;
	private boolean important;
	private boolean rolloverStyle;
	private java.lang.Object targetLocation;


	public void setTopDown(boolean flag) {
		this.topDown = flag;
	}

	public void setImportant(boolean flag) {
		this.important = flag;
	}

	public void writeXMLElements(com.calbetra.swing.xml.XMLWriter writer) {
		
	}

	public void writeXMLAttributes(com.calbetra.swing.xml.XMLWriter writer) {
		
	}

	/** The dialog the window belongs to that keeps the actions, or null. */
	public com.calbetra.swing.ActionDialog findDialog(java.awt.Window window) {
		for (java.awt.Window w = window; w != null; w = w.getOwner()) {
			if (w instanceof com.calbetra.swing.ActionDialog) {
				return (com.calbetra.swing.ActionDialog) w;
			}
		}
		return null;
	}

	/** Makes the action the one this button runs. */
	public void bindAction(com.calbetra.swing.actions.ISwingAction action, com.calbetra.swing.controller.ActionContext actionContext) {
		setAction(action);
	}

	/** Binds the button to its action once it sits in a window of the context. */
	public void activateAction(com.calbetra.swing.controller.ActionContext actionContext, java.awt.Window window) {
		attachDialogAction(actionContext, window);
	}

	/** Finds or makes the dialog action the button runs; a plain button has none. */
	protected void attachDialogAction(com.calbetra.swing.controller.ActionContext actionContext, java.awt.Window window) {
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	protected void addDebugInfo(javax.swing.JPopupMenu menu) {
		
	}

	public void setRolloverStyle(boolean flag) {
		this.rolloverStyle = flag;
	}

	public void applyDefaultStyle() {
		
	}

	public void setTargetLocation(java.lang.Object value) {
		this.targetLocation = value;
	}

}
