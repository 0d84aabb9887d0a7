package com.calbetra.storage;

import com.calbetra.files.LockListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for an item in a {@link Storage}.
 *
 */
public interface StorageItem {
	/**
	 * Lock attempt succeeded.
	 */
	public static final String LOCK_OK = "LOCK_OK";

	/**
	 * Lock attempt failed due to an already existing lock.
	 */
	public static final String LOCK_ALREADY_LOCKED = "LOCK_ALREADY_LOCKED";

	/**
	 * Locking is not possible.
	 */
	public static final String LOCK_NOT_POSSIBLE = "LOCK_NOT_POSSIBLE";

	/**
	 * User aborted lock attempt.
	 */
	public static final String LOCK_CANCELLED = "LOCK_CANCELLED";

	/**
	 * The item can only be accessed read-only.
	 */
	public static final String LOCK_READONLY = "LOCK_READONLY";

	/**
	 * Name for the property for the display name of an item.
	 */
	public static final String DISPLAY_NAME = "display-name";

	/**
	 * Name for the property for the last modified date.
	 */
	public static final String LAST_MODIFIED = "last-modified";

	/**
	 * Name for the property for the file length.
	 */
	public static final String FILE_LENGTH = "file-length";

	/**
	 * Name for the property for formatted file length
	 */
	public static final String FILE_LENGTH_FORMATTED = "file-length-formatted";

	/**
	 * Returns the stream of the resource.
	 *
	 * @return the stream
	 * @throws IOException
	 */
	public InputStream openInputStream() throws IOException;
	
	/**
	 * Returns the stream of the temp file of the resource.
	 *
	 * @return the stream
	 * @throws IOException
	 */
	public InputStream openTempInputStream() throws IOException;

	/**
	 * Returns the output stream of the resource.
	 *
	 * @return the stream
	 * @throws IOException
	 */
	public OutputStream openOutputStream() throws IOException;


	/**
	 * Like {@link StorageItem#openOutputStream()} but writes to a tempfile
	 * @throws IOException
	 * @return the stream or <code>null</code> if the item cannot be accessed
	 */
	public OutputStream openTempOutputStream() throws IOException;

	/**
	 * Checks if the item has a temp file.
	 *
	 */
	public boolean hasTempFile();

	/**
	 * Returns the display name of the item.
	 *
	 * @return the display name
	 */
	public String getDisplayName();

	/**
	 * absolute path for faster operations depending on the absolute path
	 *
	 * @return absolute path
	 */
	public String getAbsolutePath();

	/**
	 * Unlock the item.
	 */
	public void unlock();

	/**
	 * Locks the item.
	 *
	 * @param owner
	 *            optional lock owner
	 * @return one of the <code>LOCK_</code> constants in
	 *         {@link com.calbetra.storage.StorageItem}
	 */
	public String lock(LockListener owner) throws IOException;

	/**
	 *
	 * @return <code>true</code> if the item is locked
	 */
	public boolean isLocked();

	/**
	 * Moves the observers of this item to the given item and notifies them.
	 *
	 * @param item
	 *            item receiving the observers.
	 */
	public void lock(StorageItem item);

	/**
	 * Delete the storage item
	 *
	 * @exception IOException
	 */
	public void delete() throws IOException;

	/**
	 * @param propertyName
	 *            one of the properties in this interface.
	 * @return the property value
	 */
	public Object getProperty(String propertyName);

	/**
	 * Sets the property value
	 *
	 * @param propertyName
	 * @param property
	 *            the property value
	 */
	public void setProperty(String propertyName, Object property);

	/**
	 * Sets the property value, telling the caller when it could not be written.
	 */
	public default void setAttribute(String propertyName, Object property) throws IOException {
		setProperty(propertyName, property);
	}

	public Object getSetting(String settingName);

	/**
	 * Notifies the observers of this item.
	 */
	public void detachObservers() throws IOException;

	/**
	 * Checks if the storage item exists.
	 *
	 * @return boolean
	 */
	public boolean exists();

	/**
	 * Checks if the storage item is encrypted.
	 *
	 * @return boolean
	 */
	public boolean isEncrypted();

	public boolean isWritable();

	public void writeStream(InputStream is, boolean tempfile) throws IOException;

	public void addObserver(ItemObserver obs);

	public void removeObserver(ItemObserver obs);

	public void clearObservers();

	public boolean isLockBlocked(String lockTransactionResult);
}
