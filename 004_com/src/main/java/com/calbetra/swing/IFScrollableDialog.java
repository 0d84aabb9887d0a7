package com.calbetra.swing;

public abstract class IFScrollableDialog extends com.calbetra.swing.IFDialog {

	private com.calbetra.fk.impl.model.FormModel model;


	public IFScrollableDialog(java.awt.Frame frame) {
	}

	public boolean confirmClose() {
		return false;
	}

	public void handleAction(java.awt.Component component, java.lang.String text, com.calbetra.core.ActionTarget.EventInfo eventInfo) {
		
	}

	public com.calbetra.core.ActionCommand getAction(java.lang.String text) {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void updateLayout(boolean flag) {
		
	}

	public boolean isProceedRequested() {
		return false;
	}

	public void bindMetaModel(com.calbetra.fk.api.model.ModelSource modelSource) {
		
	}

	protected java.awt.Component getContent() {
		return null;
	}

	protected void layoutContent(javax.swing.JPanel jPanel) {
		
	}

	protected void initialize() {
		
	}

	public java.lang.Object getPreferredLocation() {
		return null;
	}

	public void applySettings(com.calbetra.fk.api.model.ModelSource modelSource) {
		
	}

	public void refreshLayout() {
		
	}

	public void dispatchAction(java.awt.Component component, java.lang.String text, java.lang.Object value) {
		
	}

	public com.calbetra.core.ActionCommand findAction(java.lang.String text) {
		return null;
	}

	public void initDialog() {
		
	}

	public void setModel(com.calbetra.fk.impl.model.FormModel formModel) {
		this.model = formModel;
	}

	public void prepareForMenu() {
		
	}

	protected java.awt.Component getContentComponent() {
		return null;
	}

	protected void addButtons(javax.swing.JPanel jPanel) {
		
	}

	public void centerOn(java.awt.Frame frame) {
		
	}

	public void finishLayout() {
		
	}

	public com.calbetra.core.ActionCommand findCommand(java.lang.String text) {
		return null;
	}

	public IFScrollableDialog() {
	}


	public void moveTo(java.lang.Object value) {
		
	}
}
