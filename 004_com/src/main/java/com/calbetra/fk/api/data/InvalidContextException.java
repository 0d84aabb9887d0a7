/*
 * Checked exception declared by DataValue.getValue, ValueModel.getValue, DataModel.deriveContext,
 * DataModel.lookup, DataTable.remove and FormModel.getValue. Its constructors pass the message and
 * cause on to Exception.
 */
package com.calbetra.fk.api.data;

public class InvalidContextException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public InvalidContextException() {
	}

	public InvalidContextException(String message) {
		super(message);
	}

	public InvalidContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
