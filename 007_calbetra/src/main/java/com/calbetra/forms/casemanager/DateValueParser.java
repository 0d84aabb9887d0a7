/*
 * Parses and formats date text with one shared medium-style DateFormat, using IFDateField's
 * default locale, and non-lenient so invalid dates fail. validate returns null for blank or
 * parseable text, and otherwise an error message that includes the text and today's date as a
 * sample. parse returns a Calendar or null.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.StringUtils;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFTextValueParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateValueParser implements IFTextValueParser {
	private static DateFormat dateFormat;
	static {
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, IFDateField.getDefaultLocale());
		dateFormat.setLenient(false);
	}
	public String validate(String text) {
		if (text == null)
			return null;
		String t = text.trim();
		if (t.length() == 0)
			return null;
		Object d = parse(t); // try parsing, no error => OK
		;
		if (d != null)
			return null;
		return StringUtils.formatTemplate(CoreMessages.getString("illegaldate.message"), new String[] {
			t,
			dateFormat.format(new Date())});
	}
	public Object parse(String text) {
		if (text == null)
			return null;
		String t = text.trim();
		if (t.length() == 0)
			return null;
		try {
			// Example: "1.1.00" becomes "1.1.2000" and "1.1.0" becomes "1.1.2000" before parsing.
			if (t.endsWith(".00")) {
				t = t.substring(0, t.length() - 2) + "2000";
			}
			if (t.endsWith(".0")) {
				t = t.substring(0, t.length() - 1) + "2000";
			}
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.setTime(dateFormat.parse(t));
			cal.set(Calendar.YEAR, CalendarUtil.toFullYear(cal.get(Calendar.YEAR)));
			return cal;
		} catch (ParseException e) {
		}
		return null;
	}
	public String format(Object object) {
		if (object instanceof Calendar) { // assume caller is not playing games
			return dateFormat.format(((Calendar) object).getTime());
		}
		return "";
	}
}
