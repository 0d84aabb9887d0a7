package com.calbetra.common;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Text helpers of the framework: message templates with "{0}", "{1}" ... placeholders, command
 * templates with "%1", "%2" ... placeholders, file names and extensions, paths, XML escaping and
 * the display form of values.
 */
public class MessageFormatter {

    private MessageFormatter() {
    }

    /**
     * Replaces each "{i}" in the template with params[i]. A null template gives null; null params
     * leave the template as it is.
     */
    public static String format(String template, String[] params) {
        return replacePlaceholders(template, params, "{", "}");
    }

    /**
     * Replaces each "%i" in the template with args[i - 1] (1-based, as in command lines).
     */
    public static String substituteArguments(String template, String[] args) {
        if (template == null || args == null)
            return template;
        String result = template;
        // the higher numbers first, so that "%1" does not eat the start of "%10"
        for (int i = args.length; i >= 1; i--) {
            result = replaceAll(result, "%" + i, args[i - 1] != null ? args[i - 1] : "");
        }
        return result;
    }

    private static String replacePlaceholders(String template, String[] params, String open, String close) {
        if (template == null || params == null)
            return template;
        String result = template;
        for (int i = 0; i < params.length; i++) {
            result = replaceAll(result, open + i + close, params[i] != null ? params[i] : "");
        }
        return result;
    }

    private static String replaceAll(String text, String key, String value) {
        StringBuffer buf = new StringBuffer();
        int start = 0;
        int pos;
        while ((pos = text.indexOf(key, start)) >= 0) {
            buf.append(text.substring(start, pos)).append(value);
            start = pos + key.length();
        }
        buf.append(text.substring(start));
        return buf.toString();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A valid (securities) number holds digits only, at least one.
     */
    public static boolean isValid(String number) {
        if (number == null || number.length() == 0)
            return false;
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * The extension of a file name with its dot (".pdf"), or null if the name has none.
     */
    public static String getExtension(String fileName) {
        if (fileName == null)
            return null;
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dot <= sep + 1 || dot == fileName.length() - 1)
            return null;
        return fileName.substring(dot);
    }

    /**
     * Replaces the extension of a file name with the given one (with or without its dot); a name
     * without extension gets it appended.
     */
    public static String replaceExtension(String fileName, String extension) {
        if (fileName == null || extension == null)
            return fileName;
        String ext = extension.startsWith(".") ? extension : "." + extension;
        String old = getExtension(fileName);
        if (old != null)
            fileName = fileName.substring(0, fileName.length() - old.length());
        return fileName + ext;
    }

    /**
     * Appends the extension (with or without its dot) unless the name already ends with it.
     */
    public static String addExtension(String fileName, String extension) {
        if (fileName == null || extension == null)
            return fileName;
        String ext = extension.startsWith(".") ? extension : "." + extension;
        if (fileName.toLowerCase().endsWith(ext.toLowerCase()))
            return fileName;
        return fileName + ext;
    }

    /**
     * Turns every '/' and '\' of the path into the given separator and adds a trailing one.
     */
    public static String normalizePath(String path, char separator) {
        if (path == null)
            return null;
        String result = path.replace('/', separator).replace('\\', separator);
        if (result.length() > 0 && result.charAt(result.length() - 1) != separator)
            result += separator;
        return result;
    }

    /**
     * Escapes the XML special characters; with inText the quotes are kept as they are, since they
     * need no escaping in element text.
     */
    public static String escapeXml(String text, boolean inText) {
        if (text == null)
            return "";
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append(inText ? "\"" : "&quot;"); break;
                case '\'': buf.append(inText ? "'" : "&apos;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * A whole number with grouping, e.g. 12'345 in the Swiss locale.
     */
    public static String formatLong(Object value) {
        if (!(value instanceof Number))
            return value != null ? value.toString() : "";
        return NumberFormat.getIntegerInstance().format(((Number) value).longValue());
    }

    /**
     * A number with two decimals and grouping.
     */
    public static String formatDouble(Object value) {
        if (!(value instanceof Number))
            return value != null ? value.toString() : "";
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(((Number) value).doubleValue());
    }

    /**
     * A date in the medium form of the default locale.
     */
    public static String formatDate(Object value) {
        if (!(value instanceof Calendar))
            return value != null ? value.toString() : "";
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(((Calendar) value).getTime());
    }
}
