package com.calbetra.swing;

/**
 * What a wizard button does with its wizard: start it, or go to one of its states.
 */
public enum WizardCommand {
	START, GO_TO;

	public static WizardCommand getDefault() {
		return START;
	}

	/** The command of that name, in any case, or null. */
	public static WizardCommand parse(String text) {
		for (WizardCommand c : values()) {
			if (c.name().equalsIgnoreCase(text == null ? null : text.trim().replace('-', '_'))) {
				return c;
			}
		}
		return null;
	}

	/** The id the wizard's controller knows the command by. */
	public String getCommandId() {
		return name();
	}

	/** The id of the action that runs this command on the wizard (and state). */
	public String buildActionId(String wizardId, String stateId) {
		return "WIZARD_" + name() + ":" + wizardId + (this == GO_TO && stateId != null ? ":" + stateId : "");
	}
}
