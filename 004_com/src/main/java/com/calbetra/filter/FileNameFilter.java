package com.calbetra.filter;

public abstract class FileNameFilter extends javax.swing.filechooser.FileFilter implements java.io.FilenameFilter {

	public java.lang.String withDefaultExtension(java.lang.String text) {
		return null;
	}

	public java.lang.String withExtension(java.lang.String text) {
		return null;
	}
}
