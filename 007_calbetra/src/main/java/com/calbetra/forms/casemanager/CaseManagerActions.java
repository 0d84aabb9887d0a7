/*
 * Command names for the case manager's file and sort actions.
 */
package com.calbetra.forms.casemanager;

public interface CaseManagerActions {
	public static final String DELETE = "DELETE";
	public static final String COPY_FILE = "COPY_FILE";
	public static final String SORT = "SORT";
	public static final String UPDATE="UPDATE";
	public static final String BACKUP="BACKUP";
	public static final String RESTORE="RESTORE";
}
