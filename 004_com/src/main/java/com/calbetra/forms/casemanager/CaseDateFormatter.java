/*
 * Validates, parses and formats date values for a case record table with one shared, strict,
 * medium-style DateFormat in the launcher's date locale. parseDate turns text into a Calendar, or
 * null when the text does not parse. validate builds an error message only when parseDate fails,
 * and formatDate writes a Calendar back with the same format. Every use of the format goes through
 * the two synchronized helpers.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.messages.Messages2;
import com.calbetra.launch.Launcher;
import com.calbetra.core.ValueFormatter;
import com.calbetra.util.TemplateFormatter;
import com.calbetra.util.YearUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats date strings in a case record table.
 */
public class CaseDateFormatter implements ValueFormatter {

    /**
     * A single shared format; DateFormat is not thread-safe, so every use of it is synchronized
     * on this one instance.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,Launcher.getDateLocale());

    static { 
        // Strict parsing rejects out-of-range fields, such as a day of 32, instead of rolling them
        // into the next month.
        dateFormat.setLenient(false);
    }

    private static String formatShared(Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    private static Date parseShared(String text) throws ParseException {
        synchronized (dateFormat) {
            return dateFormat.parse(text);
        }
    }

    public String validate(String dateText) {
        // Null or blank input counts as valid and yields no message.
        if (dateText == null) return null;
        dateText = dateText.trim();
        if (dateText.length() == 0) return null;

        if (parseDate(dateText) != null) return null;  // good date

        // The template gets two values: the trimmed text as entered and today's date written in
        // the accepted format.
        String template = Messages2.getMessage(Locale.getDefault(), "illegaldate.message", new Object[0]);

        return TemplateFormatter.format(template, new String [] {
                dateText, formatShared(new Date())});
    }

    public Object parseDate(String dateText) {
        if (dateText == null) return null;
        dateText = dateText.trim();
        if (dateText.length() == 0) return null;

        try {
            // Complete years written as ".00" or ".0" to 2000
            if (dateText.endsWith(".00")) {
                // Example: "1.1.00" keeps "1.1." and becomes "1.1.2000"; the result no longer ends
                // in ".0", so the next check cannot apply as well.
                dateText = dateText.substring(0, dateText.length() - 2) + "2000";
            }
            if (dateText.endsWith(".0")) {
                // Example: "1.1.0" keeps "1.1." and becomes "1.1.2000".
                dateText = dateText.substring(0, dateText.length() - 1) + "2000";
            }

            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(parseShared(dateText));

            // The parsed year is replaced by YearUtils.normalizeYear of that year before the
            // Calendar is returned.
            calendar.set(Calendar.YEAR, YearUtils.normalizeYear(calendar.get(Calendar.YEAR)));

            return calendar;
        } catch (ParseException pe) {
            // Unparseable text yields null, which validate reports as an illegal date.
            return null;
        }
    }

    public String formatDate(Object value) {

        if (value instanceof Calendar) {
            return formatShared(((Calendar) value).getTime());
        }

        // Anything but a Calendar, null included, formats as an empty string.
        return "";
    }
}
