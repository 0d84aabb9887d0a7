package com.calbetra.desktop.attachments.storage;

import java.io.File;

/**
 * Where a document's attachments are kept: one folder per category below a root folder.
 */
public interface AttachmentStorage {

	/** The folder holding the category folders. */
	File getRootDirectory();

	/** The folder new category folders are made in; the root folder. */
	default File getBaseDirectory() {
		return getRootDirectory();
	}
}
