package com.calbetra.forms.options;

/**
 * Application-wide switches of the forms that a document type's support sets when it is loaded.
 */
public class FormsOptions {

	/** Whether a document's rules are checked before it is printed. */
	public static boolean printCheckEnabled = false;
}
