/*
 * Tells whether a document can be edited, and lets callers set it read-only.
 */
package com.calbetra.data;

public interface DocumentState {

	boolean isEditable();

	void setReadOnly(boolean flag);
}
