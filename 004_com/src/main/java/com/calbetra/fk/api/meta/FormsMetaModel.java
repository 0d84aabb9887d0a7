/*
 * Gives a dialog title for a locale and a string key.
 */
package com.calbetra.fk.api.meta;

public interface FormsMetaModel {

	java.lang.String getDialogTitle(java.util.Locale locale, java.lang.String text);
}
