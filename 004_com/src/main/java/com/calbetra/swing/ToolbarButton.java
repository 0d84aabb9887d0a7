/*
 * A toolbar button built from a desktop object and an action; an icon and an enabled supplier are
 * recorded through setters.
 */
package com.calbetra.swing;

public class ToolbarButton extends javax.swing.JButton {

	private javax.swing.Icon buttonIcon;
	private java.lang.Object enabledSupplier;


	public ToolbarButton(java.lang.Object formsDesktop, javax.swing.Action action) {
	}

	public void setButtonIcon(javax.swing.Icon icon) {
		this.buttonIcon = icon;
	}

	public void setEnabledSupplier(java.lang.Object value) {
		this.enabledSupplier = value;
	}
}
