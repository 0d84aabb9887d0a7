package com.calbetra.fk.api.dialog.buttons;

public final class StandardButtonId {

	private StandardButtonId() {
	}

	public static java.lang.String name() {
		return null;
	}

	public static java.util.List<com.calbetra.fk.api.dialog.buttons.StandardButtonId> all() {
		return null;
	}

	public static com.calbetra.dialogsview.jaxb.ButtonType getButtonType() {
		return null;
	}

	public static final java.lang.Object RESTORE = null;

	public static final java.lang.Object REVERSE = null;

	public static final java.lang.Object PROCEED = null;

	public static final java.lang.Object OK = null;

	public static final java.lang.Object CANCEL = null;

	public static java.lang.String getCommand() {
		return null;
	}
}
