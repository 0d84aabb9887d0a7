/*
 * Abstract base for building a Swing menu bar and its command items, with lookups of standard
 * actions, switches for enabling or showing commands, and localisation. getLogger gives an SLF4J
 * logger named after the concrete subclass. Every other method returns null or has an empty body.
 */
package com.calbetra.forms.swing.actionbuilders;

public abstract class ActionItemBuilder {



	public javax.swing.JMenuBar createMenuBar() {
		return null;
	}

	public void setCommandEnabled(java.lang.String text, boolean flag) {
		
	}

	public void setCommandVisible(java.lang.String text, boolean flag) {
		
	}

	public void build() {
		
	}

	public java.lang.Object addDialogItems(com.calbetra.swing.IdentifiedMenu identifiedMenu) {
		return null;
	}

	public java.lang.Object addHelpItems(com.calbetra.swing.IdentifiedMenu identifiedMenu) {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		// getClass yields the runtime subclass, so the logger carries the subclass's name;
		// LoggerFactory returns the same logger for repeated calls with one name.
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	/**
	 * Null, as is every constant declared in this class.
	 */
	public static final java.lang.Object PREVIOUS_PAGE = null;

	public static final java.lang.Object NEXT_PAGE = null;

	public static final java.lang.Object QUICK_SEARCH = null;

	public java.lang.Object addPdfHelpItems(com.calbetra.swing.IdentifiedMenu identifiedMenu, java.lang.String text) {
		return null;
	}

	public void configureItem(javax.swing.AbstractButton abstractButton, java.lang.String text, java.lang.Object formsDesktop) {
		
	}

	public javax.swing.Action createStandardAction(java.lang.String id, java.lang.String command, java.lang.Object formsDesktop) {
		return null;
	}

	public com.calbetra.swing.actions.ISwingAction findAction(java.lang.String text, java.lang.Object formsDesktop) {
		return null;
	}

	public java.lang.String localize(java.lang.Object value, java.lang.Object formsDesktop) {
		return null;
	}

	public static final java.lang.Object PREFERENCES = null;

	public static final java.lang.Object QUIT = null;

	public static final java.lang.Object DIALOG_ITEMS = null;

	public static final java.lang.Object HELP_ITEMS = null;

	public static final java.lang.Object PDF_HELP_ITEMS = null;

	public static final java.lang.Object OPEN_WINDOWS = null;
}
