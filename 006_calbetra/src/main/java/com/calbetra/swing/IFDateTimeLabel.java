/*
 * Shows a Calendar as read-only label text with medium date and medium time in IFDateField's
 * default locale; setValue, setCalendar and setCalendarText all end in the same formatting, and
 * null or non-Calendar values blank the text. Help text is kept through IFHelp.
 */
package com.calbetra.swing;

import com.calbetra.swing.xml.XMLWritable;
import com.calbetra.swing.xml.XMLWriter;

import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

public class IFDateTimeLabel extends JLabel implements XMLWritable {

  /**
   * One non-lenient format shared by all instances, created on first use with the locale current
   * at that moment.
   */
  protected static DateFormat dateTimeFormat = null;

  public DateFormat getDateTimeFormat() {
    if (IFDateTimeLabel.dateTimeFormat == null) {
      IFDateTimeLabel.dateTimeFormat = DateFormat
          .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, IFDateField.getDefaultLocale());
      IFDateTimeLabel.dateTimeFormat.setLenient(false);
    }
    return IFDateTimeLabel.dateTimeFormat;
  }

  public String getHelpText() {
    return IFHelp.getHelpText(this);
  }

  public void setCalendarText(Calendar cal) {
    if (cal == null) {
      this.setText("");
    }
    else {
      this.setText(this.getDateTimeFormat().format(cal.getTime()));
    }
  }

  public void setHelpText(String helpText) {
    IFHelp.setHelpText(this, helpText);
  }

  public void setValue(Object value) {
    if (value instanceof Calendar) {
      this.setCalendarText((Calendar) value);
    }
    else {
      this.setCalendarText(null);
    }
  }

  public void setCalendar(Calendar cal) {
    this.setCalendarText(cal);
  }

  public void writeAttributes(XMLWriter dw) {
    dw.writeAttribute("date-time-format", this.getDateTimeFormat().toString());
  }

  public void writeXML(XMLWriter dw) {
    dw.startElement("date-time-label");
    this.writeAttributes(dw);
    dw.endElement();
  }
}
