/*
 * Accepts only directories, both in Swing file choosers and in File.list calls through the
 * inherited two-argument accept, and returns names unchanged when normalizing them.
 */
package com.calbetra.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple file filter; it displays only file system directories.
 */

public class DirectoryFilter extends BaseFileFilter implements FilenameFilter {

	private String description;

	public DirectoryFilter (String description) {
		this.description = description;
	}

	public boolean accept (File directory) {
		return directory.isDirectory();
	}

	public String getDescription () {
		return description;
	}

	public String normalizeName (String filename) {
		return filename;
	}
}
