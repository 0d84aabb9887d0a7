package com.calbetra.forms.config;

/**
 * Static settings of the forms framework that a document type may switch on when its support
 * class is created.
 */
public class FormsConfig {

	/**
	 * Extended mode of the forms, switched on by the Schwyz 2011 document support. Static, so it
	 * holds for the whole application once set.
	 */
	public static boolean extendedMode = false;

	private FormsConfig() {
	}
}
