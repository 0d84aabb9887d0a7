package com.calbetra.fk.api.dialog.buttons;

import com.calbetra.dialogsview.jaxb.ButtonType;

import java.util.Arrays;
import java.util.List;

/**
 * The standard buttons of a dialog's button bar; each sends its name as its command.
 */
public enum StandardButtonId {
	RESTORE(ButtonType.RESET), REVERSE(ButtonType.BACK), PROCEED(ButtonType.FORWARD), OK(ButtonType.OK),
	CANCEL(ButtonType.CANCEL);

	private final ButtonType buttonType;

	StandardButtonId(ButtonType buttonType) {
		this.buttonType = buttonType;
	}

	/** All standard buttons, in the order the bar shows them. */
	public static List<StandardButtonId> all() {
		return Arrays.asList(values());
	}

	public ButtonType getButtonType() {
		return buttonType;
	}

	public String getCommand() {
		return name();
	}
}
