/*
 * Shows a Calendar as a medium date plus medium time in the locale from
 * IFDateField.getDefaultLocale, blanks the text for null or non-Calendar input, and writes itself
 * as an empty date-time-label XML element. setValue and setDateTime both pass through
 * showDateTime, which does the formatting.
 */
package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

/**
   * Extension of JLabel to show date and time.
   * 
 */

public class IFDateTimeLabel extends JLabel implements XmlWritable {

protected static DateFormat formatter = null;

public IFDateTimeLabel() {
}

public DateFormat getDateTimeFormat() {
    // One formatter is shared by all instances and created on the first call, so the locale in
    // effect at that moment stays fixed afterwards.
    if (formatter == null) {
        formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM, IFDateField.getDefaultLocale());
        formatter.setLenient(false);
    }
    return formatter;
}

public String getHelpKey() {
    return IFHelp.getHelpId(this);
}

public void showDateTime(Calendar date) {
	if (date == null) {
		setText("");
	} else {
		setText(getDateTimeFormat().format(date.getTime()));
	}
}


public void setHelpKey(String helpKey) {
    IFHelp.setHelpId(this, helpKey);
}

public void setValue(Object value) {
	if (value instanceof Calendar) {
		showDateTime((Calendar)value);
	} else {
		showDateTime(null);
	}
}

public void setDateTime(Calendar value) {
	showDateTime(value);
}
/**
 * Write attributes to xml 
 **/
public void writeAttributes (XmlExporter writer) {
	DateFormat format = this.getDateTimeFormat();
	// The pattern text is exported when the formatter is a SimpleDateFormat, otherwise its
	// toString.
	writer.writeAttribute ("date-time-format",
			format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : format.toString());
}

/**
 * Write xml
 **/
public void writeXML (XmlExporter writer) {
	// Attributes must be written after startTag and before endEmptyTag, which closes the element.
	writer.startTag ("date-time-label");
	writeAttributes (writer);
	writer.endEmptyTag();
}

}
