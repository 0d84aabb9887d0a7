/*
 * Constant identifiers for the case manager's file commands.
 */
package com.calbetra.forms.casemanager;

public interface FileActions
{
	public static final String DELETE_ACTION = "DELETE";
	/**
	 * Copy a file
	 */
	public static final String COPY_FILE_ACTION = "COPY_FILE";
	public static final String SORT_ACTION = "SORT";
	public static final String UPDATE_ACTION = "UPDATE";
	public static final String BACKUP_ACTION = "BACKUP";
	public static final String RESTORE_ACTION = "RESTORE";
}
