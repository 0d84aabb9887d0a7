package com.calbetra.storage;

import java.io.File;
import java.util.Calendar;

/**
 * A StorageItem kept in a file.
 */
public interface FileStorageItem extends StorageItem {
	/**
	 * The file the item is read from and written to.
	 */
	public File getFile();

	/**
	 * The file shown to the user for this item.
	 */
	public File getDisplayFile();

	public void setDisplayFile(File file);

	public Calendar getLastModified();

	public Long getFileLength();

	public void setEncrypted(boolean encrypted);
}
