package com.calbetra.storage;

/**
 * A place where documents are kept, fetched by the application under a key (for example
 * "DOCUMENT" or "DOCUMENT_IMPORT"). Its items are StorageItems.
 */
public interface Storage {
	/**
	 * Returns the key under which the application keeps this storage.
	 */
	public String getKey();

	/**
	 * Sets the key under which the application keeps this storage.
	 */
	public void setKey(String key);

	/**
	 * Returns the type of this storage; the application looks up its item chooser by it.
	 */
	public String getType();

	/**
	 * Returns the item for the given path name.
	 */
	public StorageItem getItem(String pathname);

	public String getDescription();

	public void setDescription(String description);
}
