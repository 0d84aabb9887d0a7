package com.calbetra.util;

public class AlertDialog {

	public AlertDialog(com.calbetra.fk.api.alert.Alert alert) {
	}

	public void setMessage(java.lang.Object value) {
		
	}

	public void setMessageType(java.lang.Object value) {
		
	}
}
