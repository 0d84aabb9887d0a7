package com.calbetra.forms.storage;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.storage.IFileStorage;

/**
 * A file storage of forms documents: its file filters come from the registered document types.
 */
public interface FormsStorage extends IFileStorage {
	/**
	 * Returns the filters of all document types, of the encrypted ones if encrypted is true.
	 */
	public BaseFileFilter[] allFilters(boolean encrypted);
}
