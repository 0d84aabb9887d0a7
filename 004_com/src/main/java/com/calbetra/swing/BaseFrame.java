package com.calbetra.swing;

public abstract class BaseFrame extends javax.swing.JFrame {

	private boolean maximum;
	private javax.swing.ImageIcon frameIcon;
	private java.lang.Object desktop;
	private com.calbetra.swing.BaseToolBar toolBar;
	private java.lang.Object document;



	public void setMaximum(boolean flag) {
		this.maximum = flag;
	}

	public static com.calbetra.swing.BaseFrame create(java.lang.String text) {
		return null;
	}

	public void setFrameIcon(javax.swing.ImageIcon imageIcon) {
		this.frameIcon = imageIcon;
	}

	public void setDesktop(java.lang.Object formsDesktop) {
		this.desktop = formsDesktop;
	}

	public javax.swing.Action createAction(java.lang.String text, java.lang.String text2) {
		return null;
	}

	public javax.swing.JMenuBar createMenuBar() {
		return null;
	}

	public void updateActions() {
		
	}

	public void setActionEnabled(java.lang.String text, boolean flag) {
		
	}

	public void setToolBar(com.calbetra.swing.BaseToolBar baseToolBar) {
		this.toolBar = baseToolBar;
	}

	public java.lang.Object getHostApplication() {
		return null;
	}

	public java.lang.String getAction(java.lang.String text) {
		return null;
	}

	public void refreshTitle() {
		
	}

	public void handleCommand(java.awt.Component component, java.lang.String text, java.lang.Object actionArgs) {
		
	}

	public com.calbetra.core.ActionCommand findCommand(java.lang.String text) {
		return null;
	}

	protected void cleanup() {
		
	}

	public void buildWindow() {
		
	}

	public void initializeLayout() {
		
	}

	public java.lang.Object createHeader() {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void setDocument(java.lang.Object document) {
		this.document = document;
	}

	public void addPreferencesMenuItem(javax.swing.JMenu jMenu, java.lang.String text) {
		
	}

	public void addQuitItem(javax.swing.JMenu jMenu, java.lang.String text) {
		
	}

	public void addAboutItem(javax.swing.JMenu jMenu, java.lang.String text) {
		
	}

}
