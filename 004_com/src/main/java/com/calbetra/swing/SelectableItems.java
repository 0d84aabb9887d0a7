/*
 * A contract with a no-op default setFrame and a redeclared toString.
 */
package com.calbetra.swing;

public interface SelectableItems {

	default void setFrame(com.calbetra.forms.swing.FormFrame formFrame) {
	}

	java.lang.String toString();
}
