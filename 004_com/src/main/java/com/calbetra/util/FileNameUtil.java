package com.calbetra.util;

/**
 * File names and their extensions.
 */
public final class FileNameUtil {

	private FileNameUtil() {
	}

	/** The name with the extension (given with its dot) unless it ends with it already. */
	public static String ensureExtension(String name, String extension) {
		if (name == null || extension == null || name.toLowerCase().endsWith(extension.toLowerCase())) {
			return name;
		}
		return name + extension;
	}
}
