package com.calbetra.util;

/**
 * File name extensions of paths.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/** The extension of the path with its dot, or null. */
	public static String getExtension(String path) {
		return TextUtil.getExtension(path);
	}

	/** The path with the extension added; a dot is put in front of it when it has none. */
	public static String appendExtension(String path, String extension) {
		if (extension == null || extension.isEmpty()) {
			return path;
		}
		return path + (extension.startsWith(".") ? extension : "." + extension);
	}
}
