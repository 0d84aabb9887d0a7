package com.calbetra.desktop.attachments.storage;

import java.io.File;

/**
 * The attachment storage of a forms model: the model's own folder when the model is a storage
 * itself, else the folder "attachments" of the folder .calbetra in the user's home.
 */
public class DefaultAttachmentStorage implements AttachmentStorage {

	private final File root;

	public DefaultAttachmentStorage(Object model) {
		if (model instanceof AttachmentStorage) {
			root = ((AttachmentStorage) model).getRootDirectory();
		} else {
			root = new File(new File(System.getProperty("user.home"), ".calbetra"), "attachments");
		}
	}

	@Override
	public File getRootDirectory() {
		return root;
	}
}
