package com.calbetra.dialogsview.jaxb;

public enum ButtonType {
	CANCEL,
	FORWARD,
	OK;

	public javax.swing.KeyStroke[] getDefaultAccelerators() {
		return null;
	}

	public java.lang.Character getDefaultMnemonic() {
		return null;
	}

	public java.lang.String getDefaultTextKey(boolean flag) {
		return null;
	}

	public com.calbetra.fk.api.dialog.buttons.StandardButtonId getDefaultCommand() {
		return null;
	}
}
