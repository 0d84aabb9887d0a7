package com.calbetra.swing;

public class BaseInternalFrame extends javax.swing.JInternalFrame implements com.calbetra.forms.events.FormEventListener {

	private java.lang.String id;


	public int getCurrentIndex() {
		return 0;
	}

	public BaseInternalFrame(java.lang.String text, boolean flag, boolean flag2, boolean flag3, boolean flag4) {
	}

	protected java.lang.Object document;

	public void setId(java.lang.String text) {
		this.id = text;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.String getId() {
		return id;
	}

	public int getCurrentPageIndex() {
		return 0;
	}

	public java.lang.String getCurrentPageId() {
		return null;
	}

	public java.lang.Object getCurrentGroupPath() {
		return null;
	}
}
