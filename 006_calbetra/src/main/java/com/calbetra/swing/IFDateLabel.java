/*
 * Shows a Calendar as read-only label text in the medium date style of IFDateField's default
 * locale, blanking the text for null or any other value; help text is kept through IFHelp, and
 * writeXML emits a "date-label" element.
 */
package com.calbetra.swing;

import com.calbetra.swing.xml.XMLWritable;
import com.calbetra.swing.xml.XMLWriter;

import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

public class IFDateLabel extends JLabel implements XMLWritable {

  /**
   * Shared by all date labels and built once, non-lenient, so a later change of IFDateField's
   * default locale does not affect it.
   */
  protected static DateFormat dateFormat = null;

  public DateFormat getDateFormat() {
    if (IFDateLabel.dateFormat == null) {
      IFDateLabel.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, IFDateField.getDefaultLocale());
      IFDateLabel.dateFormat.setLenient(false);
    }
    return IFDateLabel.dateFormat;
  }

  public String getHelpText() {
    return IFHelp.getHelpText(this);
  }

  protected void setCalendarText(Calendar cal) {
    if (cal == null) {
      this.setText("");
    }
    else {
      this.setText(this.getDateFormat().format(cal.getTime()));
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

  public void writeAttributes(XMLWriter dw) {
    dw.writeAttribute("date-format", this.getDateFormat().toString());
  }

  public void writeXML(XMLWriter dw) {
    dw.startElement("date-label");
    this.writeAttributes(dw);
    dw.endElement();
  }
}
