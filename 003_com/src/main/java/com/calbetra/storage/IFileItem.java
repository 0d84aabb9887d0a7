/*
 * Declares a storage item that is backed by a java.io.File.
 */
package com.calbetra.storage;

import java.io.File;

public interface IFileItem extends IStorageItem {
	public File getFile();
}
