/*
 * Gives a form name for a locale and a string key.
 */
package com.calbetra.fk.api.form;

public interface TextResolver {

	java.lang.String getFormName(java.util.Locale locale, java.lang.String text);
}
