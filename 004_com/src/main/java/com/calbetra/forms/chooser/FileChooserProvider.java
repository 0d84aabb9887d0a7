/*
 * Declares one call that returns the file name filters for two given strings.
 */
package com.calbetra.forms.chooser;

public interface FileChooserProvider {

	com.calbetra.filter.FileNameFilter[] getFilters(java.lang.String text, java.lang.String text2);
}
