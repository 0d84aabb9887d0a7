package com.calbetra.io;

/**
 * The files a file dialog offers: a description and the extensions (without dot).
 */
public class FileFilterSpec {

	private final String description;
	private final String[] extensions;

	public FileFilterSpec(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions.clone();
	}

	public String getDescription() {
		return description;
	}

	public String[] getExtensions() {
		return extensions.clone();
	}
}
