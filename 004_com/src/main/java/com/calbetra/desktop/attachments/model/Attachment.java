package com.calbetra.desktop.attachments.model;

import java.io.File;

/**
 * An attachment category, such as "receipts", and a file of it. A category alone, without a file,
 * is the definition of the category; its name is the text key the dialogs show it under.
 */
public class Attachment {

	private final String category;
	private final String categoryName;
	private final File file;

	/** A category whose name is its id. */
	public Attachment(String category) {
		this(category, category, null);
	}

	public Attachment(String category, String categoryName) {
		this(category, categoryName, null);
	}

	public Attachment(String category, String categoryName, File file) {
		this.category = category;
		this.categoryName = categoryName;
		this.file = file;
	}

	/** The id of the category. */
	public String getCategory() {
		return category;
	}

	/** The text key of the category's name. */
	public String getCategoryName() {
		return categoryName;
	}

	/** The attached file, or null for a category definition. */
	public File getFile() {
		return file;
	}

	@Override
	public String toString() {
		return category + (file == null ? "" : ":" + file.getName());
	}
}
