package com.calbetra.swing;

public final class WizardCommand {

	private WizardCommand() {
	}

	public static com.calbetra.swing.WizardCommand getDefault() {
		return null;
	}

	public static com.calbetra.swing.WizardCommand parse(java.lang.String text) {
		return null;
	}

	public static java.lang.String buildActionId(java.lang.String text, java.lang.String text2) {
		return null;
	}

	public static final java.lang.Object GO_TO = null;

	public static final com.calbetra.swing.WizardCommand START = null;

	public static com.calbetra.core.CommandTarget.Arguments getCommandId() {
		return null;
	}
}
