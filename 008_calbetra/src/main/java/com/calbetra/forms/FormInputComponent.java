package com.calbetra.forms;

import com.calbetra.swing.IFComponent;

/**
 * A form element that shows and edits a value of the document model.
 */
public interface FormInputComponent extends IFComponent, FormComponent {
	/**
	 * Disables the element for good (for example in a read-only document).
	 */
	public void permanentDisable();
}
