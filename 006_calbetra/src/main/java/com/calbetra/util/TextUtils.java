package com.calbetra.util;

/**
 * Small text helpers of the dialogs that {@link StringUtils} does not hold: a first name shortened
 * to its initial, and the texts of table headers and labels given as HTML.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * The initial of a name with a full stop, e.g. "hans" gives "H."; a blank name stays as it is.
     */
    public static String abbreviate(String name) {
        if (StringUtils.isBlank(name))
            return name;
        return name.trim().substring(0, 1).toUpperCase() + ".";
    }

    /**
     * A header text as an HTML label, its line breaks kept: "Betrag\n2011" shows on two lines.
     */
    public static String formatHeader(String text) {
        if (text == null)
            return null;
        return StringUtils.wrapHtml(StringUtils.escapeHtml(text, true).replace("\n", "<br>"));
    }

    /**
     * The text of an HTML label without its tags.
     */
    public static String toPlainText(String html) {
        return StringUtils.stripTags(html);
    }
}
