package com.calbetra.desktop.attachments.model;

import java.io.File;

/**
 * A folder inside a category's folder, listed before the category's files.
 */
public class DirectoryAttachment extends Attachment {

	public DirectoryAttachment(String category, File folder) {
		super(category, category, folder);
	}
}
