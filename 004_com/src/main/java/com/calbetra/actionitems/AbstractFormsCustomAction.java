package com.calbetra.actionitems;

public abstract class AbstractFormsCustomAction {

	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	}

	public com.calbetra.scope.ScopeHandle beginScope(java.awt.event.ActionEvent actionEvent) {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public com.calbetra.swing.controller.ActionContext getActionContext() {
		return null;
	}

	public java.lang.Object getForms() {
		return null;
	}

	public java.util.Locale getLocale() {
		return null;
	}

	protected java.lang.Object parameters;

	protected java.lang.Object Application;

	protected java.lang.Object session;

	public com.calbetra.scope.ScopeHandle enterScope(java.awt.event.ActionEvent actionEvent) {
		return null;
	}

	public com.calbetra.data.Scope getScope() {
		return null;
	}

	public interface XmlWriter {

		java.lang.Object Target = null;

		void finish();
	}
}
