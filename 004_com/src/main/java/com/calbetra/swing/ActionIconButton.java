/*
 * A JButton that keeps four display settings: a multiline flag, an icon name, an alignment and an
 * icon key. Each is written by its own setter, and the class declares no getters.
 */
package com.calbetra.swing;

public class ActionIconButton extends javax.swing.JButton {

	private boolean multiline;
	private java.lang.String iconName;
	private int alignment;
	private java.lang.String iconKey;


	public void setMultiline(boolean flag) {
		this.multiline = flag;
	}

	public void setIconName(java.lang.String text) {
		this.iconName = text;
	}

	public void setAlignment(int index) {
		this.alignment = index;
	}

	public void setIconKey(java.lang.String text) {
		this.iconKey = text;
	}
}
