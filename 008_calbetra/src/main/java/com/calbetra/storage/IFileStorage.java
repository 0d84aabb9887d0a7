package com.calbetra.storage;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.model.ModelContext;

import java.io.File;

/**
 * Interface for user interfaces to file oriented storage systems. It defines a
 * minimal API for displaying file choosers.
 *
 */
public interface IFileStorage extends Storage {
	/**
	 * Filter id for "save as" operations.
	 */
	public static final String FILTER_NEW = "FILTER_NEW";
	/**
	 * Filter id for "open" operations.
	 */
	public static final String FILTER_OPEN = "FILTER_OPEN";

	/**
	 * Use the first filter.
	 */
	public static final int FIRST_FILTER = 0;

	/**
	 * Don't show any filter.
	 */
	public static final int NO_FILTER = java.lang.Integer.MAX_VALUE;

	/**
	 * Lookup or create the entry for the file at the given pathname.
	 *
	 * @param file
	 *            <code>java.io.File</code> instance
	 */
	public FileStorageItem getEntry(File file);

	/**
	 * Returns the file filters for a specific file type.
	 *
	 * @param fileTypeKey
	 *            the file type.
	 * @param helperTopicId
	 *            the id of the help link. May be <code>null</code>.
	 */

	public BaseFileFilter[] getFileFilters(String fileTypeKey,
			String helperTopicId);

	/**
	 * Returns the file filters for a given context object
	 *
	 * @param context
	 *            ModelContext to use for file type determination
	 * @param helpTopicId
	 *            the id of the help link. May be <code>null</code>.
	 */
	public BaseFileFilter[] getFileFilters(ModelContext context, String helpTopicId);
	
	/**
	 * Returns index of current file filter or {@link #NO_FILTER}
	 */
	public int getFilterIndex(String fileTypeKey, String helperTopicId);

}

// vim:set et sw=4:
