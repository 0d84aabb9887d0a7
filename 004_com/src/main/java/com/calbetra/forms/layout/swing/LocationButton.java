package com.calbetra.forms.layout.swing;

public abstract class LocationButton extends com.calbetra.forms.layout.swing.BaseButton {

	private java.lang.String locationId;
	private java.lang.String locationContext;


	public java.lang.String getLocationId() {
		return locationId;
	}

	public void setLocationId(java.lang.String text) {
		this.locationId = text;
	}

	public void readFromDOM(org.w3c.dom.Element element) {
		
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.String getActionId() {
		return null;
	}

	public java.lang.String getLocationContext() {
		return locationContext;
	}

	public void setLocationContext(java.lang.String text) {
		this.locationContext = text;
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	protected void addPopupItems(javax.swing.JPopupMenu jPopupMenu) {
		
	}

	public com.calbetra.swing.ActionDialog findDialog(java.awt.Window window) {
		return null;
	}

	public void performAction(com.calbetra.swing.actions.ISwingAction iSwingAction, com.calbetra.swing.controller.ActionContext actionContext) {
		
	}
}
