package com.calbetra.desktop.attachments.chooser;

import java.io.File;
import java.io.FileFilter;

/**
 * What the attachment file chooser offers: the files its filter accepts.
 */
public class FileChooserModel {

	private final FileFilter filter;

	public FileChooserModel(FileFilter filter) {
		this.filter = filter;
	}

	public FileFilter getFileFilter() {
		return filter;
	}

	public boolean accept(File file) {
		return filter == null || filter.accept(file);
	}
}
