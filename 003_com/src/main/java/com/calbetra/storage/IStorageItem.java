/*
 * Declares a storage entry: its name and modification time, read, write and hidden checks,
 * locking, saving and deleting, content streams in both get and open forms, named attributes,
 * change listeners, and copying from another item. Any behaviour beyond these signatures belongs
 * to the implementing classes.
 */
package com.calbetra.storage;

import com.calbetra.file.LockCheckListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IStorageItem {
	/**
	 * Lock outcome codes, given as strings; lockWith also returns a String.
	 */
	public final static String LOCK_OK = "LOCK_OK";
	public final static String LOCK_ALREADY_LOCKED = "LOCK_ALREADY_LOCKED";
	public final static String LOCK_NOT_POSSIBLE = "LOCK_NOT_POSSIBLE";
	public final static String LOCK_CANCELLED = "LOCK_CANCELLED";
	public final static String LOCK_READONLY = "LOCK_READONLY";

	/**
	 * Attribute names that can be passed to getAttribute, hasAttribute and setAttribute.
	 */
	public final static String DISPLAY_NAME = "display-name";
	public final static String LAST_MODIFIED = "last-modified";
	public final static String FILE_LENGTH = "file-length";
	public final static String FILE_LENGTH_FORMATTED = "file-length-formatted";

	public String getName();
	public String getLastModified();
	public boolean exists2();
	
	public boolean canRead();
	
	void lock() throws IOException;
	public void unlock();
	public String lockWith(LockCheckListener check) throws IOException;
	public boolean isLocked();
	
	public boolean isHidden();
	
	public void save() throws IOException;
	
	public void delete();
	
	public boolean isWritable();
	
	public void writeContent(InputStream in, boolean overwrite) throws IOException;
	public InputStream getInputStream() throws IOException;
	public InputStream openInputStream() throws IOException;
	
	public OutputStream getOutputStream() throws IOException;
	public OutputStream openOutputStream()  throws IOException;
	
	public void addListener(IStorageItemListener listener);
	public void removeListener(IStorageItemListener listener);
	
	public Object getAttribute(String name);
	public boolean hasAttribute(String name);
	
	public void setAttribute(String name, Object value);
		
	public void copyFrom(IStorageItem item);

}
