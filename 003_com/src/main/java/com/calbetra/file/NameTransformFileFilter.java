package com.calbetra.file;

import java.io.File;

/**
 * A file filter for file choosers and directory listings that can also
 * transform file names.
 */
public abstract class NameTransformFileFilter extends javax.swing.filechooser.FileFilter
	implements java.io.FilenameFilter
{

	public NameTransformFileFilter() {
		super();
	}
	
	/**
	 * Transforms a filename into either a valid filename, a valid directory or forwards
	 * the input to the output. Nothing else.
	 */
	public abstract String transformName(String filename);

	
	// implement FilenameFilter
	
	public final boolean accept(File dir, String filename) {
		// Bridges FilenameFilter to the File-based accept, so listings and choosers apply the same
		// rule; final so subclasses keep them in line.
		return accept(new File(dir, filename));
	}
}
