/*
 * Edits a date as text and holds it as a Calendar. getValue re-parses the text each time through
 * parseText, which expands digit shorthand, parses with a locale-dependent DateFormat and passes
 * the year through DateUtil.adjustYear. It then enforces minYear, maxYear and validateValue,
 * stores the Calendar and reformats the text with updateText; a rejection restores the previous
 * text and keeps the previous value. DateFormat instances are cached statically per style and
 * shared by every field.
 */
package com.calbetra.swing;

import com.calbetra.util.SystemInfo;
import com.calbetra.util.MessageBox;
import com.calbetra.util.DateUtil;
import com.calbetra.swing.xml.XMLWritable;
import com.calbetra.swing.xml.XMLWriter;

import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class IFDateField extends AbstractTextField implements XMLWritable {

  public static final int FORMAT_FULL = DateFormat.FULL;
  public static final int FORMAT_LONG = DateFormat.LONG;
  public static final int FORMAT_MEDIUM = DateFormat.MEDIUM;
  public static final int FORMAT_SHORT = DateFormat.SHORT;

  /**
   * Year bounds checked in parseText; writeAttributes treats 1890 and 2100 as defaults and omits
   * them, so change both places together.
   */
  protected int minYear = 1890;
  protected int maxYear = 2100;
  /**
   * -1 means no default month; any other number is appended to input that lacks a month, as
   * parseText shows.
   */
  protected int defaultMonth = -1;
  protected boolean lenient = false;
  protected int dateStyle = FORMAT_MEDIUM;

  private static Locale defaultLocale = null;
  /**
   * One DateFormat per style, indexed by the DateFormat style value (FULL 0 to SHORT 3), created
   * on first use and shared by all instances.
   */
  private static DateFormat dateFormats[] = new DateFormat[4];

  public IFDateField() {
    this(true);
  }

  public IFDateField(boolean editable) {
    super(editable);
  }

  public DateFormat getDateFormat() {
    if (IFDateField.dateFormats[this.dateStyle] == null) {
      // The locale is read only when a style's format is first built; a later setDefaultLocale
      // does not change formats already cached.
      IFDateField.dateFormats[this.dateStyle] = DateFormat.getDateInstance(this.dateStyle, IFDateField
          .getDefaultLocale());
    }
    // Set on every call because the cached format is shared and another field may have applied a
    // different leniency.
    IFDateField.dateFormats[this.dateStyle].setLenient(this.lenient);
    return IFDateField.dateFormats[this.dateStyle];
  }

  public static Locale getDefaultLocale() {
    if (IFDateField.defaultLocale == null) {
      IFDateField.defaultLocale = SystemInfo.getLocale();
    }
    if (IFDateField.defaultLocale == null) {
      IFDateField.defaultLocale = Locale.getDefault();
    }
    return IFDateField.defaultLocale;
  }

  protected String formatToday() {
    return this.getDateFormat().format(new Date());
  }

  public boolean isLenient() {
    return this.lenient;
  }

  public int getMaxYear() {
    return this.maxYear;
  }

  public int getDefaultMonth() {
    return this.defaultMonth;
  }

  public int getMinYear() {
    return this.minYear;
  }

  @Override
  public Object getValue() {
    this.parseText();
    return value;
  }

  public boolean inputValid() {
    if (this.isEditable() && this.isEnabled() && this.isMandatory()) {
      // With unparsable text parseText keeps the old value, so the result reflects the last
      // accepted date rather than the current text.
      if (this.getValue() != null) {
        return true;
      }
      else {
        return false;
      }
    }
    return true;
  }

  @Override
  protected boolean parseText() {
    String s = this.getText().trim();
    try {
      if (s.length() == 0) {
        this.value = null;
        return true;
      }
      // Dot-free input of 4 to 8 characters is split into day, month and rest, e.g. "1203" becomes
      // "12.03" and "12032024" becomes "12.03.2024".
      if (s.indexOf(".") < 0) {
        if ((s.length() >= 4) && (s.length() <= 8)) {
          if (s.length() == 4) {
            s = s.substring(0, 2) + "." + s.substring(2);
          }
          else {
            s = s.substring(0, 2) + "." + s.substring(2, 4) + "." + s.substring(4);
          }
        }
      }
      // A year written as 00 or 0 becomes 2000, e.g. "12.03.00" turns into "12.03.2000", which no
      // longer ends in ".0", so the next check does not fire again.
      if (s.endsWith(".00")) {
        s = s.substring(0, s.length() - 2) + "2000";
      }
      if (s.endsWith(".0")) {
        s = s.substring(0, s.length() - 1) + "2000";
      }
      // With defaultMonth 5, "12." and "12" both become "12.5"; text of five or more characters
      // without a trailing dot is left alone.
      if (this.defaultMonth != -1) {
        if (s.endsWith(".")) {
          s += this.defaultMonth;
        }
        else if (s.length() < 5) {
          s += "." + this.defaultMonth;
        }
      }
      Calendar cal = Calendar.getInstance();
      cal.clear();
      cal.setTime(this.getDateFormat().parse(s));
      cal.set(Calendar.YEAR, DateUtil.adjustYear(cal.get(Calendar.YEAR)));
      // Re-entering the current date only reformats the text and skips the range and validateValue
      // checks.
      if (cal.equals(this.value)) {
        this.updateText(this.value);
        return true;
      }
      // A year below minYear restores the old text, shows the "yeartoosmall" message with the
      // limit, and beeps if the message cannot be shown.
      if (!Float.isNaN(this.minYear) && cal.get(Calendar.YEAR) < this.minYear) {
        this.updateText(this.value);
        try {
          MessageBox.showMessage(this.getRootPane(), "yeartoosmall", new String[] { String.valueOf(this.minYear) });
        }
        catch (Throwable exc) {
          Toolkit.getDefaultToolkit().beep();
        }
        return false;
      }
      if (!Float.isNaN(this.maxYear) && cal.get(Calendar.YEAR) > this.maxYear) {
        this.updateText(this.value);
        try {
          MessageBox.showMessage(this.getRootPane(), "yeartoobig", new String[] { String.valueOf(this.maxYear) });
        }
        catch (Throwable exc) {
          Toolkit.getDefaultToolkit().beep();
        }
        return false;
      }
      // The inherited validateValue has the final say; on false neither value nor text is touched
      // here.
      if (!this.validateValue(cal)) {
        return false;
      }
      this.value = cal;
      this.updateText(this.value);
      return true;
    }
    catch (ParseException exc) {
      this.updateText(this.value);
      try {
        MessageBox.showMessage(this.getRootPane(), "illegaldate", new String[] { s, this.formatToday() });
      }
      catch (Throwable exc2) {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;
    }
  }

  @Override
  protected void updateText(Object value) {
    if (value == null) {
      this.setText("");
      return;
    }
    int start = this.getSelectionStart();
    int end = this.getSelectionEnd();
    int len = this.getText().length();
    this.setText(this.getDateFormat().format(((Calendar) value).getTime()));
    // The selection is restored only if one existed and the new text has the same length, so the
    // offsets still fit.
    if (start != end)
      if (len == this.getText().length()) {
        this.setSelectionStart(start);
        this.setSelectionEnd(end);
      }
  }

  public static void setDefaultLocale(Locale defaultLocale) {
    IFDateField.defaultLocale = defaultLocale;
  }

  public void setLenient(boolean lenient) {
    this.lenient = lenient;
  }

  public void setMaxYear(int maxYear) {
    this.maxYear = maxYear;
  }

  public void setDefaultMonth(int defaultMonth) {
    this.defaultMonth = defaultMonth;
  }

  public void setMinYear(int minYear) {
    this.minYear = minYear;
  }

  @Override
  public void setValue(Object value) {
    if (value instanceof Calendar) {
      // The given Calendar is stored as is in both rawValue and value, without the year checks
      // parseText applies.
      this.rawValue = value;
      this.value = this.rawValue;
      this.updateText(this.rawValue);
    }
    else if (value instanceof String) {
      try {
        // Expects day.month.year split at the first and last dot, e.g. "5.3.2024" gives day 5,
        // month index 2 and year 2024; GregorianCalendar is lenient, so "31.2.2024" rolls into
        // March, and fewer than two dots or non-numbers clear the value.
        String s = ((String) value).trim();
        int i = s.indexOf('.');
        int j = s.lastIndexOf('.');
        int day, month, year;
        day = Integer.parseInt(s.substring(0, i));
        month = Integer.parseInt(s.substring(i + 1, j));
        year = Integer.parseInt(s.substring(j + 1));
        Calendar cal = new GregorianCalendar(year, month - 1, day);
        this.rawValue = cal;
        this.value = this.rawValue;
        this.updateText(this.rawValue);
      }
      catch (Exception exc) {
        this.rawValue = null;
        this.value = null;
        this.updateText(null);
      }
    }
    else {
      this.rawValue = null;
      this.value = null;
      this.updateText(null);
    }
  }

  public int getDateStyle() {
    return this.dateStyle;
  }

  public void setDateStyle(int style) {
    if ((style >= 0) && (style < IFDateField.dateFormats.length)) {
      this.dateStyle = style;
    }
  }

  @Override
  public void writeAttributes(XMLWriter dw) {
    super.writeAttributes(dw);
    dw.writeAttribute("date-format", IFDateField.getDefaultLocale().toString());
    if (this.getDateStyle() != FORMAT_MEDIUM) {
      dw.writeAttribute("date-length", dw.getDateStyleName(this.getDateStyle()));
    }
    if (this.getMinYear() != 1890) {
      dw.writeAttribute("min-year", String.valueOf(this.getMinYear()));
    }
    if (this.getMaxYear() != 2100) {
      dw.writeAttribute("max-year", String.valueOf(this.getMaxYear()));
    }
  }

  public void writeXML(XMLWriter dw) {
    dw.startElement("date-field");
    this.writeAttributes(dw);
    dw.endElement();
  }

}
