package com.calbetra.swing.actions;

public class IFSwingHandledModelAction implements com.calbetra.swing.actions.ISwingAction {

	private java.lang.Object ownerComponent;
	private java.lang.Object contextId;


	public IFSwingHandledModelAction(com.calbetra.fk.api.dialog.actions.ModelActionHandler modelActionHandler, com.calbetra.swing.ModelActionContext modelActionContext) {
	}

	public void putValue(java.lang.String text, java.lang.Object value) {
		
	}

	public void updateState() {
		
	}

	public void attachComponent(java.lang.Object configurableDialogButton) {
		
	}

	public void setOwnerComponent(java.lang.Object value) {
		this.ownerComponent = value;
	}

	public void detachComponent(java.lang.Object configurableDialogButton) {
		
	}

	public void setContextId(java.lang.Object value) {
		this.contextId = value;
	}

	public com.calbetra.swing.actions.ISwingAction copy() {
		return null;
	}

	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}

	public java.util.Collection<java.lang.String> getValue(java.lang.String text) {
		return null;
	}

	public void addComponent(java.lang.Object configurableDialogButton) {
		
	}

	public void removeComponent(java.lang.Object configurableDialogButton) {
		
	}
}
