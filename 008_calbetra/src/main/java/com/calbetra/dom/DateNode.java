package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.util.CalendarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class DateNode extends ExpressionValue {

  public static final String DATE_TAG = "date";

  /**
   * Converts a String to a GregorianCalendar
   *
   * @param strDate String representing a date
   * @return GregorianCalendar or <code>null</code> if parsing failed
   * @see com.calbetra.util.CalendarUtil#parseDate
   */
  public static Object parseDate(String strDate) {
    try {
      if (strDate != null) {
        strDate = strDate.trim();
      }
      if (strDate != null && strDate.length() > 0) {
        StringTokenizer st = new StringTokenizer(strDate, ".");

        // Fewer than three tokens or non-numeric parts throw and yield null; tokens after the year
        // are ignored.
        int day = Integer.parseInt(st.nextToken());
        int month = Integer.parseInt(st.nextToken()) - 1;
        int year = Integer.parseInt(st.nextToken());

        // GregorianCalendar is lenient by default, so out-of-range parts roll over instead of
        // failing.
        GregorianCalendar cal = new GregorianCalendar(year, month, day);
        return cal;
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Converts a Calendar to a String
   *
   * @param value Object which should be a Calendar
   * @return String
   */
  public static String formatDate(Object value) {
    if (value instanceof Calendar) {
      Calendar cal = (Calendar)value;
      // Output is unpadded, e.g. 5.3.2024, and parseDate reads it back.
      return "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH)+1) + "." + cal.get(Calendar.YEAR);
    } else {
      return null;
    }
  }

  /**
   * Creates a new instance of DateNode
   *
   * @param el The DOM node to attach DateNode to.
   */
  public DateNode(Element el) {
    super(el);
  }

  /**
   * Convert can handle Calendar object, Number representing time, or string
   * representing a date
   *
   * @see java.util.Calendar
   * @see java.util.Date#getTime()
   * @see com.calbetra.util.CalendarUtil#parseDate
   * @param value Value to be converted
   * @return GregorianCalendar object
   */
  @Override
  protected Object convertValue(Object value) {
    Object date = value;
    if (date instanceof Calendar) {
      // A Calendar is cut to its day, as it is saved, so today's date set again is no change.
      Calendar cal = (Calendar) date;
      date = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    } else if (date instanceof Number) {
      // A Number is taken as milliseconds since the epoch, in the default time zone.
      GregorianCalendar cal = new GregorianCalendar();
      Date d = new Date();
      d.setTime(((Number) value).longValue());
      cal.setTime(d);
      date = cal;
    } else if (date instanceof String) {
      String s = (String) date;
      if (s != null) {
        s = s.trim();
      }
      // Blank strings become null rather than a parse failure.
      if (s != null && s.length() > 0) {
        date = CalendarUtil.parseDate(s);
      } else {
        date = null;
      }
    } else if(value == null) {
      date = null;
    } else {
      com.calbetra.util.Log.error("DateNode.setValue(): value must be Calendar, simple date string or Long");
      date = null;
    }
    return date;
  }

  /**
   * Reads value as a simple date. Parses strings of the form "dd.MM.yyyy".
   *
   * @see #parseDate
   */
  @Override
  public void init() {
    super.init();
    Object date = parseDate(getRawValue());
    // An init expression replaces the stored date only in subordinate documents.
    if (hasAttribute("init")) {
      XmlDocumentModel document = (XmlDocumentModel) getModel();
      if (document.isSubordinate()) {
        ExpressionParser parser = new ExpressionParser(document, this);
        Object initValue = parser.parse(getAttribute("init"), false).eval();
        date = convertValue(initValue);
      }
    }
    setRawValue2(date);
  }

  /**
   * @see #formatDate
   */
  @Override
  protected String getValueString() {
    return formatDate(value);
  }

  /**
   * Gets the label of this node type.
   * @return <code>"date"</code>
   */
  @Override
  public String getLabel() {
    return DATE_TAG;
  }

  @Override
  public void beginVisit(NodeVisitor visitor) {
    visitor.visit(this);
  }

}
