package com.calbetra.forms;

import com.calbetra.model.ModelContext;

/**
 * Defines a forms-specific instance that can receive and process data-changed
 * events.
 */
public interface FCChangeProcessor {

	/**
	 * Called with the form input component whose value changed and the data model it belongs to.
	 */
	public void processChange(FormInputComponent comp, ModelContext dataModel);
}
