package com.calbetra.util;

/**
 * Values as they are written into a properties file.
 */
public final class PropertyEscapes {

	private PropertyEscapes() {
	}

	/** The value with backslashes, line breaks and characters beyond Latin-1 escaped. */
	public static String escape(String value) {
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c > 0xff) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
