package com.calbetra.swing;

/**
 * A menu item of an action, known by an id.
 */
public class ActionMenuItem extends javax.swing.JMenuItem {

	private static final long serialVersionUID = 1L;

	private java.lang.String id;

	public ActionMenuItem(javax.swing.Action action) {
		super(action);
	}

	public ActionMenuItem(java.lang.String text) {
		super(text);
	}

	/** The component name of a menu: "menu." and its text. */
	public static java.lang.String componentName(javax.swing.JMenu menu) {
		return "menu." + menu.getText();
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}

	public java.lang.String getId() {
		return id;
	}
}
