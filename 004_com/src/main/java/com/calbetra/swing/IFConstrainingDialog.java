package com.calbetra.swing;

public abstract class IFConstrainingDialog extends com.calbetra.swing.IFDialog {

	private boolean suspended;
	private java.awt.Point stickyLocation;
	private java.util.Map<java.lang.String,java.lang.String> params;
	private boolean autoResize;
	private java.lang.Object swingController;
	private int fillMode;
	private java.lang.String contentId;


	public void clearContent() {
		
	}

	public void setSuspended(boolean flag) {
		this.suspended = flag;
	}

	public void setStickyLocation(java.awt.Point point) {
		this.stickyLocation = point;
	}

	public void showValidation(com.calbetra.fk.api.validation.Validation validation) {
		
	}

	public void setParams(java.util.Map<java.lang.String,java.lang.String> map) {
		this.params = map;
	}

	public com.calbetra.swing.PromptPanel getPromptPanel() {
		return null;
	}

	public IFConstrainingDialog(java.lang.Object value) {
	}

	protected void setMainPanel(com.calbetra.swing.DialogPanel dialogPanel) {
		
	}

	public void updateController(com.calbetra.fk.impl.controller.state.ControllerState controllerState, boolean flag) {
		
	}

	public java.lang.Object getDialogContext() {
		return null;
	}

	public void applyRemaps(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	public void relayout() {
		
	}

	public java.lang.Object getScrollConfig() {
		return null;
	}

	public void applyValidation(com.calbetra.fk.api.validation.Validation validation) {
		
	}

	protected java.lang.Object validationResult;

	public com.calbetra.core.ActionCommand findCommand(java.lang.String text) {
		return null;
	}

	public javax.swing.JPopupMenu populateDebugPopup(javax.swing.JPopupMenu jPopupMenu) {
		return null;
	}

	public void setAutoResize(boolean flag) {
		this.autoResize = flag;
	}

	public boolean isWizardVisible() {
		return false;
	}

	public java.awt.Window getOwnerWindow() {
		return null;
	}

	public void refreshControls() {
		
	}

	public void refreshContent() {
		
	}

	protected boolean s_height;

	protected int s_width;

	public java.lang.Object getParentFillMode() {
		return null;
	}

	public boolean isReadyToShow() {
		return false;
	}

	protected java.lang.Object pendingShow;

	public void showNow() {
		
	}

	public static final java.lang.Object TOP = null;

	public static final java.lang.Object LEFT = null;

	public static final java.lang.Object BOTTOM = null;

	public static final java.lang.Object RIGHT = null;

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public com.calbetra.swing.controller.ActionContext getSwingController() {
		return null;
	}

	public java.lang.Object updateSize() {
		return null;
	}

	public com.calbetra.swing.ActionProvider getController() {
		return null;
	}

	public void setSwingController(java.lang.Object formsProgressWizardTMController) {
		this.swingController = formsProgressWizardTMController;
	}

	public void setFillMode(int index) {
		this.fillMode = index;
	}

	public void packContent() {
		
	}


	public void centerOn(java.awt.Window window) {
		
	}

	public IFConstrainingDialog() {
	}

	public void executeCommand(java.awt.Component component, java.lang.String text, com.calbetra.core.CommandTarget.Parameters parameters) {
		
	}


	public void setContentId(java.lang.String text) {
		this.contentId = text;
	}

	public void positionRelativeTo(java.lang.Object value) {
		
	}

	public void fitPanel(java.awt.Container container, java.lang.Object value) {
		
	}
}
