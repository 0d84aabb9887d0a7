package com.calbetra.fk.api.message;

import javax.swing.JOptionPane;

/**
 * The kinds of messages shown to the user: the code is the option pane's message type, the label
 * the title a message of the kind gets.
 */
public enum MessageType {
	ERROR(JOptionPane.ERROR_MESSAGE, "Error"),
	INFO(JOptionPane.INFORMATION_MESSAGE, "Info");

	private final int code;
	private final String label;

	MessageType(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public Integer getCode() {
		return code;
	}

	public int intValue() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
