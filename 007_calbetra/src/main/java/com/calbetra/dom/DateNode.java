/*
 * Holds a date value for an XML element as a Calendar, converting text, numbers and strings into
 * that form. loadFromDOM first parses the element's dot-separated text with parseDate. While the
 * model is initializing, the result of the "init" attribute's expression replaces that text value,
 * run through convertValue. The chosen value goes to setValueDeferred. getValueText renders the
 * stored value back through formatDate, and visitors are routed to visitDate.
 */
package com.calbetra.dom;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.DateUtil;
import com.calbetra.util.Log;

/**
 * A node for a date value.
 */

public class DateNode extends ValueElement {

    public static final String TYPE_NAME = "date";

    public DateNode(Element element) {
        super(element);
    }

    public static Object parseDate(String value) {
        try {
            if (value != null) {
                value = value.trim();
            }
            if (value == null || value.length() <= 0) {
                return null;
            }
            // Fields are split on dots as day, month and year, and the month is shifted to
            // zero-based, so "3.7.2021" gives day 3, month 6 (July) and year 2021. A missing or
            // non-numeric field throws, is caught, and yields null.
            StringTokenizer tok = new StringTokenizer(value, ".");
            int day = Integer.parseInt(tok.nextToken());
            int month = Integer.parseInt(tok.nextToken()) - 1;
            int year = Integer.parseInt(tok.nextToken());
            // GregorianCalendar is lenient by default, so out-of-range fields roll over instead of
            // failing.
            return new GregorianCalendar(year, month, day);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns date as a string.
     * 
     * @param value
     *            a calendar entry or null.
     * @return date text dd.mm.yyyy or null.
     */
    public static String formatDate(Object value) {
        if (value instanceof Calendar) {
            Calendar cal = (Calendar) value;
            // java indexes months beginning with 0 => recalculate 1=jan...
            return cal.get(Calendar.DATE) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        }
        return null;
    }

    protected Object convertValue(Object value) {
        if (value instanceof Calendar) {
            return value;
        }
        if (value instanceof Number) {
            // Interpret any number as milliseconds since the epoch.
            Calendar cal = new GregorianCalendar();
            Date date = new Date();
            date.setTime(((Number) value).longValue());
            cal.setTime(date);
            return cal;
        }
        if (value instanceof String) {
            String string = (String) value;
            if (string != null) {
                string = string.trim();
            }
            if (string != null && string.length() > 0) {
                // Strings go to DateUtil.parse, not parseDate; blank strings become null.
                return DateUtil.parse(string);
            } else {
                return null;
            }
        }
        if (value == null) {
            return null;
        }
        // Any other type is rejected with a logged error and null.
        Log.error("DateNode.setValue(): value must be Calendar, " + "simple date string or Long");
        return null;
    }

    /**
     * Reads the value from the XML text or, if the model allows it,
     * from the INIT expression.
     */
    public void loadFromDOM() {
        super.loadFromDOM();

        Object value = parseDate(getText());
        // The init expression overrides the text only while the model is initializing; otherwise
        // the parsed text stays.
        if (hasAttribute("init")) {
            DocumentModel m = (DocumentModel)getModel();
            if (m.isInitializing()) {
                ExpressionParser parser = new ExpressionParser(m, this);
                IFExpression expr = parser.parse(getAttribute("init"), false);
                value = convertValue(expr.eval());
            }
        }
        setValueDeferred(value);
    }

    protected String getValueText() {
        return formatDate(value);
    }

    public String getValueType() {
        return TYPE_NAME;
    }

    public void beginVisit(NodeVisitor visitor) {
        visitor.visitDate(this);
    }
}
