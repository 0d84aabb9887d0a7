/*
 * File filter that accepts only directories and shows the given description in a file chooser;
 * names pass through unchanged.
 */
package com.calbetra.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts directories only.
 */
public class DirectoryFileFilter extends NameTransformFileFilter implements FilenameFilter {

	private String description;

	public DirectoryFileFilter(String description_) {
		description = description_;
	}

	public boolean accept(File f) {
		// Through the inherited accept(dir, name), directory listings also keep only
		// subdirectories.
		return f.isDirectory();
	}

	public String getDescription() {
		return description;
	}
	
	/** Returns the name unchanged. */
	public String transformName(String fileName) {
		return fileName;
	}	

}
