package com.calbetra.core.export;

import com.calbetra.core.config.FileLocation;
import com.calbetra.document.Document2;

/**
 * A file an export writes, in the folder of the document type; its name is the type's
 * {@code getFileName} of it.
 */
public interface ExportTarget extends FileLocation {

	/** The name the file gets unless the document type names it otherwise. */
	String getFileName();

	/** Export files are written by name into the type's folder, not resolved as documents. */
	@Override
	default Document2 resolve(String folder) {
		return null;
	}
}
