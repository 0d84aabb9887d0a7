package com.calbetra.fk.api.message;

public enum MessageType {
	ERROR,
	INFO;

	public java.lang.Object getCode() {
		return null;
	}

	public java.lang.Object intValue() {
		return null;
	}

	public java.lang.Object getLabel() {
		return null;
	}
}
