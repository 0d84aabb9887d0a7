/*
 * A place in a help file, given per locale as a bookmark or a named destination.
 */
package com.calbetra.help;

public interface HelpTarget {

	java.lang.Object getBookmark(java.util.Locale locale);

	java.lang.Object getNamedDestination(java.util.Locale locale);
}
