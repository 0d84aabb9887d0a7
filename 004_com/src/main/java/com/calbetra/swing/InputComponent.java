/*
 * Contract for a component with a single internalizeValue step that returns nothing.
 */
package com.calbetra.swing;

public interface InputComponent {

	void internalizeValue();
}
