/*
 * Hands out IFileItem objects per File: each is created as a FileStorage on first request and then
 * cached in a Hashtable keyed by File. Because of the cache, equal File objects get back the same
 * item until evict removes it. Given a type, getFilters offers one extension filter built from it;
 * for a model root and tag it offers none.
 */
package com.calbetra.storage.desktop;

import com.calbetra.file.ExtensionFileFilter;
import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.model.IFModel;
import com.calbetra.storage.IFileItem;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorageItem;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class DesktopFileStorage implements IFileStorage {
	/**
	 * Maps File to IFileItem; File equality decides whether a lookup hits.
	 */
	protected Hashtable itemCache;
	protected String rootPath;
	protected String type;
	
	public DesktopFileStorage(String rootPath)
	{
		itemCache = new Hashtable();
		this.rootPath = rootPath;
	}

	public IStorageItem getItem(String path) {
		return getFileItem(new File(path));
	}
	
	public IFileItem getFileItem(File file)
	{
		IFileItem item = (IFileItem)itemCache.get(file);
		if (item == null)
		{
			// Create, then cache, so the next request for an equal File reuses this object.
			item = createItem(file);
			cacheItem(file, item);
		}
		return item;
	}
	
	public void cacheItem(File file, IFileItem item)
	{
		itemCache.put(file, item);
	}

	public void evict(File file) 
	{
		itemCache.remove(file);
	}

	/**
	 * Subclasses can override this to supply another IFileItem type; the result is cached by
	 * getFileItem.
	 */
	protected IFileItem createItem(File file)
	{
		return new FileStorage(file);
	}

	/**
	 * Example: type "XML" gives suffix ".xml" and description "XML File". A null type gives null
	 * rather than an empty array.
	 */
	public NameTransformFileFilter[] getFilters(String type, String purpose){
		if (type != null){
			Vector suffixes = createExtensionFilters(type);
			String desc = createFilterDescription(type);
			NameTransformFileFilter filter = new ExtensionFileFilter(desc, suffixes);
			return new NameTransformFileFilter[]{filter};
		}
		else
			return null;
	}

	public NameTransformFileFilter[] getFilters(IFModel root, String tag){
		return null;//indicates no filters should be provided
	}
	
	protected Vector createExtensionFilters(String type){
		Vector suffixes = new Vector();
		suffixes.add(new StringBuffer(".").append(type.toLowerCase()).toString());
		return suffixes;
	}

	protected String createFilterDescription(String type){
		return new StringBuffer(String.valueOf(type)).append(" File").toString();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * NO_FILTER_INDEX tells the chooser to leave its default filter choice alone.
	 */
	public int getDefaultFilterIndex(String type, String purpose){
		return IFileStorage.NO_FILTER_INDEX;
	}

}
