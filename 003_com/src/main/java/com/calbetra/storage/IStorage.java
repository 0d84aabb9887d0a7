/*
 * Declares a typed store that looks up items by path.
 */
package com.calbetra.storage;

public interface IStorage {
	final static String DOCUMENT_TYPE = "DOCUMENT";
	public IStorageItem getItem(String path);	
	public String getType();
	public void setType(String type);
}
