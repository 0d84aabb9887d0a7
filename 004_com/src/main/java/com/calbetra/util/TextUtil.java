package com.calbetra.util;

/**
 * Small text helpers.
 */
public final class TextUtil {

	private TextUtil() {
	}

	/** Whether the text is null or only white space. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** The extension of a file name with its dot, such as ".pdf", or null. */
	public static String getExtension(String name) {
		if (name == null) {
			return null;
		}
		int dot = name.lastIndexOf('.');
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return dot > sep + 1 ? name.substring(dot) : null;
	}

	/** The parts' texts joined by the separator; null parts are left out. */
	public static String join(String separator, Object[] parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts) {
			if (p == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(p);
		}
		return sb.toString();
	}

	/** The path with all slashes and backslashes turned into the separator, and no trailing one. */
	public static String normalizePath(String path, Object separator) {
		if (path == null) {
			return null;
		}
		String sep = String.valueOf(separator);
		String s = path.replace("\\", "/").replace("/", sep);
		while (s.length() > sep.length() && s.endsWith(sep)) {
			s = s.substring(0, s.length() - sep.length());
		}
		return s;
	}
}
