package com.calbetra.swing;

public class ToolbarButton extends javax.swing.JButton {

	public ToolbarButton(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop, javax.swing.Action action) {
	}

	public void setButtonIcon(javax.swing.Icon icon) {
		
	}

	public void setEnabledSupplier(java.lang.Object value) {
		
	}
}
