/*
 * A type that says whether it can currently be edited.
 */
package com.calbetra.swing;

public interface Editable {

	boolean isEditable();
}
