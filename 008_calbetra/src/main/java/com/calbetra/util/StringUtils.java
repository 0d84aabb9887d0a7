package com.calbetra.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.NumberFormat;

/**
 * String helpers of the framework: templates with "{0}" and "%1" placeholders, suffixes and
 * file extensions, HTML and Java escapes, and the display of values.
 */
public class StringUtils {

	private StringUtils() {
	}

	// ---------------------------------------------------------------- placeholders

	/**
	 * Replaces each "{i}" in the template with args[i]; a null argument gives an empty string.
	 * The text is taken as it is (no quoting rules), e.g. "WHERE X LIKE '{0}'" with "AB%" gives
	 * "WHERE X LIKE 'AB%'". Without arguments the template is returned unchanged.
	 */
	public static String formatTemplate(String template, String... args) {
		return replacePlaceholders(template, args, "{", "}", 0);
	}

	/**
	 * Same as {@link #formatTemplate(String, String...)}.
	 */
	public static String format(String template, String[] args) {
		return formatTemplate(template, args);
	}

	/**
	 * Same as {@link #formatTemplate(String, String...)}.
	 */
	public static String fillBracePlaceholders(String template, String[] args) {
		return formatTemplate(template, args);
	}

	/**
	 * Replaces each "%i" in the template with args[i - 1], counted from 1 as in command lines:
	 * "app.exe \"%1\"" with "a.pdf" gives "app.exe \"a.pdf\"".
	 */
	public static String fillPercentPlaceholders(String template, String[] args) {
		if (template == null || args == null)
			return template;
		String result = template;
		// the higher numbers first, so that "%1" does not take the start of "%10"
		for (int i = args.length; i >= 1; i--)
			result = replaceAll(result, "%" + i, args[i - 1] != null ? args[i - 1] : "");
		return result;
	}

	private static String replacePlaceholders(String template, String[] args, String open, String close, int first) {
		if (template == null || args == null)
			return template;
		String result = template;
		for (int i = 0; i < args.length; i++)
			result = replaceAll(result, open + (i + first) + close, args[i] != null ? args[i] : "");
		return result;
	}

	private static String replaceAll(String text, String key, String value) {
		int pos = text.indexOf(key);
		if (pos < 0)
			return text;
		StringBuffer buf = new StringBuffer();
		int start = 0;
		while (pos >= 0) {
			buf.append(text, start, pos).append(value);
			start = pos + key.length();
			pos = text.indexOf(key, start);
		}
		return buf.append(text.substring(start)).toString();
	}

	// ---------------------------------------------------------------- tests

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True for null and for strings of white space only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * True if the string has at least one character and only the digits 0 to 9.
	 */
	public static boolean isDigits(String s) {
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	/**
	 * Null for null and for values whose text is blank, else the value itself.
	 */
	public static Object blankToNull(Object value) {
		if (value == null || value.toString().trim().length() == 0)
			return null;
		return value;
	}

	// ---------------------------------------------------------------- suffixes and names

	/**
	 * Appends the suffix unless the string already ends with it (in any case).
	 */
	public static String ensureSuffix(String s, String suffix) {
		if (s == null || suffix == null || s.toLowerCase().endsWith(suffix.toLowerCase()))
			return s;
		return s + suffix;
	}

	/**
	 * Removes the suffix (in any case) from the end of the string, if it is there.
	 */
	public static String removeSuffixIgnoreCase(String s, String suffix) {
		if (s == null || suffix == null || !s.toLowerCase().endsWith(suffix.toLowerCase()))
			return s;
		return s.substring(0, s.length() - suffix.length());
	}

	/**
	 * Appends the character unless the string already ends with it.
	 */
	public static String ensureTrailingChar(String s, char c) {
		if (s == null || (s.length() > 0 && s.charAt(s.length() - 1) == c))
			return s;
		return s + c;
	}

	/**
	 * The extension of a file name with its dot, e.g. ".pdf", or null if the name has none.
	 */
	public static String getExtension(String filename) {
		if (filename == null)
			return null;
		int dot = filename.lastIndexOf('.');
		int separator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
		if (dot < 0 || dot < separator || dot == filename.length() - 1)
			return null;
		return filename.substring(dot);
	}

	public static String capitalize(String s) {
		if (s == null || s.length() == 0)
			return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * The items' texts joined by the separator.
	 */
	public static String join(String separator, Object[] items) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; items != null && i < items.length; i++) {
			if (i > 0)
				buf.append(separator);
			buf.append(items[i]);
		}
		return buf.toString();
	}

	/**
	 * Decodes the %xx escapes of a URL part, e.g. "My%20Files" gives "My Files"; a "+" stays.
	 */
	public static String urlDecode(String s) {
		if (s == null)
			return null;
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- HTML and Java

	/**
	 * Escapes the characters of the string that have a meaning in HTML and XML: &amp;, &lt; and
	 * &gt;, and for use outside element text (text false) also the quotes.
	 */
	public static String escapeHtml(String s, boolean text) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append(text ? "\"" : "&quot;");
				break;
			case '\'':
				buf.append(text ? "'" : "&#39;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Turns the entities &amp;amp;, &amp;lt;, &amp;gt;, &amp;quot;, &amp;apos; and numeric
	 * ones (&amp;#39;, &amp;#x27;) back into characters; others stay as they are.
	 */
	public static String unescapeHtml(String s) {
		if (s == null || s.indexOf('&') < 0)
			return s;
		StringBuffer buf = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int end = c == '&' ? s.indexOf(';', i) : -1;
			if (end > i + 1) {
				String entity = s.substring(i + 1, end);
				String value = null;
				if (entity.equals("amp"))
					value = "&";
				else if (entity.equals("lt"))
					value = "<";
				else if (entity.equals("gt"))
					value = ">";
				else if (entity.equals("quot"))
					value = "\"";
				else if (entity.equals("apos"))
					value = "'";
				else if (entity.startsWith("#")) {
					try {
						int code = entity.startsWith("#x") || entity.startsWith("#X")
							? Integer.parseInt(entity.substring(2), 16)
							: Integer.parseInt(entity.substring(1));
						value = String.valueOf((char) code);
					} catch (NumberFormatException e) {
						value = null;
					}
				}
				if (value != null) {
					buf.append(value);
					i = end + 1;
					continue;
				}
			}
			buf.append(c);
			i++;
		}
		return buf.toString();
	}

	/**
	 * Removes the tags ("&lt;...&gt;") from a text, e.g. "&lt;html&gt;&lt;b&gt;A&lt;/b&gt;" gives "A".
	 */
	public static String stripTags(String s) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length());
		boolean inTag = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<')
				inTag = true;
			else if (c == '>' && inTag)
				inTag = false;
			else if (!inTag)
				buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Makes an HTML text of the string for Swing labels.
	 */
	public static String wrapHtml(String s) {
		return "<html>" + s + "</html>";
	}

	/**
	 * Escapes a string as in Java and property files: backslash, line breaks, tabs, and the
	 * characters outside printable ASCII as \\uXXXX.
	 */
	public static String escapeJava(String s) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				buf.append("\\\\");
				break;
			case '\n':
				buf.append("\\n");
				break;
			case '\r':
				buf.append("\\r");
				break;
			case '\t':
				buf.append("\\t");
				break;
			case '\f':
				buf.append("\\f");
				break;
			default:
				if (c < 0x20 || c > 0x7e) {
					String hex = Integer.toHexString(c);
					buf.append("\\u");
					for (int k = hex.length(); k < 4; k++)
						buf.append('0');
					buf.append(hex);
				} else {
					buf.append(c);
				}
			}
		}
		return buf.toString();
	}

	// ---------------------------------------------------------------- values for display

	/**
	 * A whole number as shown to the user, with the grouping of the default locale.
	 */
	public static String formatRoundedDouble(Object value) {
		if (!(value instanceof Number))
			return formatObject(value);
		NumberFormat format = NumberFormat.getIntegerInstance();
		return format.format(Math.round(((Number) value).doubleValue()));
	}

	/**
	 * A number as shown to the user, with two decimals and the grouping of the default locale.
	 */
	public static String formatAnyNumber(Object value) {
		if (!(value instanceof Number))
			return formatObject(value);
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(((Number) value).doubleValue());
	}

	/**
	 * A value as shown to the user: dates as "dd.mm.yyyy", null as "", others by toString.
	 */
	public static String formatObject(Object value) {
		if (value == null)
			return "";
		String date = CalendarUtil.formatDate(value);
		return date != null ? date : value.toString();
	}

	// ---------------------------------------------------------------- used by the later forms generation (004_com)

	/** The value's text, or null for null. */
	public static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	/** The text before the first separator; all of it when there is none. */
	public static String cutAt(String s, String separator) {
		if (s == null)
			return null;
		int i = s.indexOf(separator);
		return i < 0 ? s : s.substring(0, i);
	}

	/** Whether the name is a path (it has a folder separator) rather than a bare name. */
	public static boolean isPath(String name) {
		return name != null && (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0);
	}
}
