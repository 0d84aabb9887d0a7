/*
 * Declares one output format, PDF, whose accepts method answers false for every file.
 */
package com.calbetra.forms.print;

public enum PrintFormat {
	PDF;

	public boolean accepts(java.io.File file) {
		return false;
	}
}
