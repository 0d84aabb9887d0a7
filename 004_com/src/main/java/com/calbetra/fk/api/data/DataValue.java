package com.calbetra.fk.api.data;

/**
 * A value of a form's data, read in its context.
 */
public interface DataValue {

	/** The value as text, as a field shows it. */
	Object asString();

	/** The value; it can't be read when its context is gone. */
	Object getValue() throws InvalidContextException;
}
