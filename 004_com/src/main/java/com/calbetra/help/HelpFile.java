/*
 * A help file: its file name per locale, its targets, and the help files below it.
 */
package com.calbetra.help;

public interface HelpFile {

	java.lang.Object getFileName(java.util.Locale locale);

	java.util.List<com.calbetra.help.HelpTarget> getTargets();

	java.util.List<com.calbetra.help.HelpFile> getFiles();
}
