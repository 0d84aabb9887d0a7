package com.calbetra.filter;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter for both the file chooser and {@link File#list(FilenameFilter)}, which can also
 * give a typed file name the extension it filters for.
 */
public abstract class FileNameFilter extends FileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return accept(new File(dir, name));
	}

	/** The name with the filter's extension added when it has none; the base leaves it as it is. */
	public String withDefaultExtension(String fileName) {
		return fileName;
	}

	/** The name as it will be saved under this filter. */
	public String withExtension(String fileName) {
		return withDefaultExtension(fileName);
	}
}
