package com.calbetra.util;

import com.calbetra.fk.api.alert.Alert;

import javax.swing.JOptionPane;

/**
 * The message of an alert as an option dialog shows it: its text and its kind (a
 * {@link JOptionPane} message type).
 */
public class AlertDialog {

	private final Alert alert;
	private Object message;
	private int messageType = JOptionPane.INFORMATION_MESSAGE;

	public AlertDialog(Alert alert) {
		this.alert = alert;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public void setMessageType(Object messageType) {
		if (messageType instanceof Number) {
			this.messageType = ((Number) messageType).intValue();
		}
	}

	Object getMessage() {
		return message != null ? message : alert != null ? alert.getMessageResource() : null;
	}

	int getMessageType() {
		return messageType;
	}
}
