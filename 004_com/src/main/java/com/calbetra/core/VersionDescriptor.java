/*
 * Describes a version: its keyed and localized strings, its main and other extensions, its default
 * window bounds per locale, and read-only checks.
 */
package com.calbetra.core;

public interface VersionDescriptor {

	java.lang.String getString(java.lang.String key);

	java.lang.String getExtension();

	java.lang.String getLocalizedString(java.lang.String text, java.util.Locale locale);

	java.util.List<java.lang.String> getOtherExtensions();

	java.awt.Rectangle getDefaultBounds(java.util.Locale locale);

	boolean isReadOnly(java.lang.String text);
}
