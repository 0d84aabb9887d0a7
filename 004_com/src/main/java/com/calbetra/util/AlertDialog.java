package com.calbetra.util;

public class AlertDialog {

	private java.lang.Object message;
	private java.lang.Object messageType;


	public AlertDialog(com.calbetra.fk.api.alert.Alert alert) {
	}

	public void setMessage(java.lang.Object value) {
		this.message = value;
	}

	public void setMessageType(java.lang.Object value) {
		this.messageType = value;
	}
}
