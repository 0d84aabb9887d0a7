package com.calbetra.desktop.attachments.chooser;

public class FileChooserModel {

	public FileChooserModel(java.io.FileFilter fileFilter) {
	}
}
