package com.calbetra.files;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public abstract class BaseFileFilter extends FileFilter implements
		FilenameFilter {
	/**
	 * Checks the file with the given name in the given directory with
	 * accept(File).
	 */
	public final boolean accept (File dir, String what) {
		// Combines directory and name so that a single accept(File) rule serves both filter
		// interfaces.
		return accept(new File(dir, what));
	}

	/**
	 * Returns the file name adapted to this filter.
	 */
	public abstract String normalizeName (String filename);
}
