package com.calbetra.storage;

import com.calbetra.file.NameTransformFileFilter;
import com.calbetra.model.IFModel;

import java.io.File;

public interface IFileStorage extends IStorage {
	final static String FILTER_NEW = "FILTER_NEW";
	final static String FILTER_OPEN = "FILTER_OPEN";
	public final static int DEFAULT_FILTER_INDEX = 0;
	/**
	 * A constraint index which can be returned when a filter can be provided but 
	 * it doesn't matter which is the default.
	 */
	public final static int NO_FILTER_INDEX = Integer.MAX_VALUE;
	public IFileItem getFileItem(File file);
	public NameTransformFileFilter[] getFilters(String type, String purpose);

	/**
	 * Used to control which filters are displayed for a given object in 
	 * the model. Returns null indicating no filters are available.
	 */
	public NameTransformFileFilter[] getFilters(IFModel root, String tag);
	public int getDefaultFilterIndex(String type, String purpose);
}
