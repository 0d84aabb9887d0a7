/*
 * Shows a Calendar as a medium-length date in the locale from IFDateField.getDefaultLocale, blanks
 * the text for null or any non-Calendar value, and writes itself as an empty date-label XML
 * element whose one attribute holds the format.
 */
package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

/**
   * Extension of JLabel to show only a date.
   * 
 */

public class IFDateLabel extends JLabel implements XmlWritable {

protected static DateFormat formatter = null;

public IFDateLabel() {
}

public DateFormat getDateFormat() {
    // The formatter is static, so all date labels share one instance, built non-lenient on first
    // use; the locale is read only then, so a later setDefaultLocale call does not change any
    // label.
    if (formatter == null) {
        formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
                IFDateField.getDefaultLocale());
        formatter.setLenient(false);
    }
    return formatter;
}

public String getHelpKey() {
    return IFHelp.getHelpId(this);
}

protected void showDate(Calendar date) {
    if (date == null) {
        setText("");
    } else {
        setText(getDateFormat().format(date.getTime()));
    }
}

public void setHelpKey(String helpKey) {
    IFHelp.setHelpId(this, helpKey);
}

public void setValue(Object value) {
	if (value instanceof Calendar) {
		showDate((Calendar)value);
	} else {
		showDate(null);
	}
}
/**
 * Write attributes to xml 
 **/
public void writeAttributes (XmlExporter writer) {
	DateFormat format = this.getDateFormat();
	// A SimpleDateFormat exports its pattern string; any other DateFormat falls back to toString.
	writer.writeAttribute ("date-format",
			format instanceof SimpleDateFormat
					? ((SimpleDateFormat) format).toPattern()
					: format.toString());
}

/**
 * Write xml
 **/
public void writeXML (XmlExporter writer) {
	writer.startTag ("date-label");
	writeAttributes (writer);
	writer.endEmptyTag();
}

}
