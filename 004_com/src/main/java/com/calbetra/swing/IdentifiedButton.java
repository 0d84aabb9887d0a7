/*
 * A JButton that carries a component id, a help id, and icon and platform settings as plain
 * properties; it can be built empty or around an Action.
 */
package com.calbetra.swing;

public class IdentifiedButton extends javax.swing.JButton {

	private java.lang.String helpId;
	private boolean focusTraversable;
	private java.lang.String iconName;
	private int iconSize;
	private int macOSButtonType;
	private java.lang.String id;


	public void setHelpId(java.lang.String text) {
		this.helpId = text;
	}

	/**
	 * Only records the flag; the button's own Swing focusability is not changed here.
	 */
	public void setFocusTraversable(boolean flag) {
		this.focusTraversable = flag;
	}

	public void setIconName(java.lang.String text) {
		this.iconName = text;
	}

	public void setIconSize(int index) {
		this.iconSize = index;
	}

	public java.lang.String getHelpId() {
		return helpId;
	}

	/** The prefix of the button's help and component names; a plain button has none. */
	public java.lang.String getPreferredPrefix() {
		return null;
	}

	public void setMacOSButtonType(int index) {
		this.macOSButtonType = index;
	}

	public java.lang.String getId() {
		return id;
	}

	public IdentifiedButton(javax.swing.Action action) {
		// JButton(Action) takes its text, icon, enabled state and listener from the action.
		super(action);
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}

	public IdentifiedButton() {
		super();
	}
}
