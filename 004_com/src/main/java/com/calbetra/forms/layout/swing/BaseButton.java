/*
 * Defines an abstract Swing button that keeps its image path, rollover icon name, display mode,
 * accessibility info, focus flag and model id in fields set through setters. Only the image path
 * and the rollover icon name have getters here. getCaption, getPreferredPrefix, getEnablingMode
 * and getDataModel each return null.
 */
package com.calbetra.forms.layout.swing;

public abstract class BaseButton extends javax.swing.JButton {

	private java.lang.String imagePath;
	private java.lang.String rolloverIconName;
	private int displayMode;
	private com.calbetra.fk.api.model.AccessibilityInfo metaModel;
	private boolean focusTraversable;
	private java.lang.Object modelId;


	public void setImagePath(java.lang.String text) {
		this.imagePath = text;
	}

	public void readFromDOM(org.w3c.dom.Element element) {
		
	}

	public void setRolloverIconName(java.lang.String text) {
		this.rolloverIconName = text;
	}

	public void setDisplayMode(int index) {
		this.displayMode = index;
	}

	protected void applyImageFromDOM(org.w3c.dom.Element element) {
		
	}

	public java.lang.String getImagePath() {
		return imagePath;
	}

	public java.lang.String getRolloverIconName() {
		return rolloverIconName;
	}

	/**
	 * Looks the logger up on each call, keyed by the runtime subclass.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void activateAction(com.calbetra.swing.controller.ActionContext actionContext, java.awt.Window window) {
		
	}

	public java.lang.String getCaption() {
		return null;
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		this.metaModel = accessibilityInfo;
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	public java.lang.String getPreferredPrefix() {
		return null;
	}

	public java.lang.Object getEnablingMode() {
		return null;
	}

	public com.calbetra.fk.api.data.DataValue getDataModel() {
		return null;
	}

	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}

	protected boolean inHandler;

	protected int unscaledX;

	protected int unscaledY;

	protected int unscaledWidth;

	protected int unscaledHeight;

	public void setFocusTraversable(boolean flag) {
		this.focusTraversable = flag;
	}

	protected void fillPopupMenu(javax.swing.JPopupMenu menu) {
		
	}

	/**
	 * Accepts any object as the model id and keeps it as given.
	 */
	public void setModelId(java.lang.Object value) {
		this.modelId = value;
	}

	public void update(com.calbetra.fk.api.data.ModelEvent modelEvent) {
		
	}
}
