/*
 * A smaller form-element contract covering DOM reading, unscaled bounds, scaling, painting and
 * first focus; editing is unsupported by default, and setEditing then does nothing.
 */
package com.calbetra.forms.layout.swing;

public interface FormElement2 {

	java.awt.Rectangle getUnscaledBounds();

	void readFromDOM(org.w3c.dom.Element element);

	void scale(double value);

	boolean acceptsFirstFocus();

	boolean isPainted();

	default boolean supportsEditing() {
		return false;
	}

	default void setEditing(boolean flag) {
	}

}
