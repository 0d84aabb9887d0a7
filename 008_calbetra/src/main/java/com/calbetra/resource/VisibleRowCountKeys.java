package com.calbetra.resource;

/**
 * In this interface constants for the "visible row count" setting are defined.
 */
public interface VisibleRowCountKeys {
	/** The key for the "visible row count" setting */
	public static final String VISIBLE_ROW_COUNT_KEY = "wvMutationsVisibleRowCount";
}
