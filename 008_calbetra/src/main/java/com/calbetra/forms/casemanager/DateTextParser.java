package com.calbetra.forms.casemanager;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFTextValueParser;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTextParser implements IFTextValueParser
{
    /**
     * Strict parsing rejects out-of-range fields such as a 32nd day instead of rolling them over.
     * A DateFormat is not thread-safe, so this shared instance must only be used from one thread
     * at a time.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, IFDateField.getDefaultLocale());
    static { dateFormat.setLenient(false); }

    /**
     * Returns null if the text is empty or a valid date, otherwise an error message.
     */
    public String validate(String textValue)
    {
        if (textValue == null) return null;

        textValue = textValue.trim();
        if (textValue.length() == 0) return null;

        Object parsed = parse(textValue);
        if (parsed != null) return null;

        // The message is filled with the rejected text and today's date in the expected format, as
        // an example.
        return StringUtils.formatTemplate(
            CoreMessages.getString("illegaldate.message"),
            new String[]{ textValue, dateFormat.format(new Date())});
    }

    /**
     * Returns the date represented by the specified string as a <code>Calendar</code>,
     * or null if the string is empty or not a valid date.
     */
    public Object parse(String textValue)
    {
        if (textValue == null) return null;

        textValue = textValue.trim();
        if (textValue.length() == 0) return null;

        try {
            // Treat a year value of 0 as year 2000
            if (textValue.endsWith(".00"))
            {
                textValue = textValue.substring(0, textValue.length() - 2) + "2000";
            }
            if (textValue.endsWith(".0"))
            {
                textValue = textValue.substring(0, textValue.length() - 1) + "2000";
            }
            Calendar c = Calendar.getInstance();
            // Clearing first drops the current time fields before the parsed date is applied.
            c.clear();
            Date date = dateFormat.parse(textValue); 
            // expand the parsed year to a full year
            c.setTime(date);
            // Two-digit years parsed by the format are widened to a full year through
            // CalendarUtil.
            c.set( Calendar.YEAR, CalendarUtil.toFullYear(c.get(Calendar.YEAR)) );
            return c;
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Formats a <code>Calendar</code> value as text; any other value gives an empty string.
     */
    public String format(Object value)
    {
        if (value instanceof Calendar)
            return dateFormat.format(((Calendar) value).getTime());
        else
            return "";
    }
}
