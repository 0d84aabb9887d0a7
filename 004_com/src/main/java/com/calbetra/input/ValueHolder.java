package com.calbetra.input;

/**
 * Something that holds an entered value.
 */
public interface ValueHolder {

	Object getValue();
}
