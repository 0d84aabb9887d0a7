/*
 * Parses date text into a Calendar and formats a Calendar back into text, using the medium date
 * format of the date field's locale with strict parsing.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.common.MessageFormatter;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.DateUtil;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFTextValueParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTextParser implements IFTextValueParser {
	/**
	 * One shared formatter. Non-lenient parsing rejects out-of-range fields such as day 32 instead
	 * of rolling them over.
	 */
	private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, IFDateField.getDateLocale());
	static {
		dateFormat.setLenient(false);
	}
	
	/**
	 * Returns null for blank or parsable text. Otherwise it returns a localized message built from
	 * the rejected text and today's date in the expected format.
	 */
	public String validationError(String str) {
		if(str == null)
			return null;
		str = str.trim();
		if(str.length() == 0)
			return null;
		if(this.parseValue(str) != null)
			return null;
		return MessageFormatter.format(CoreBundle.getText("illegaldate.message"), new String[] {str, dateFormat.format(new Date())});
	} 
	
	public Object parseValue(String str) {
		if(str == null)
			return null;
		str = str.trim();
		if(str.length() == 0)
			return null;
		try {
			// "1.1.00" becomes "1.1.2000" and "1.1.0" also becomes "1.1.2000". After the first
			// rewrite the text ends in 2000, so the second never fires too.
			if(str.endsWith(".00"))
				str = str.substring(0, str.length() - 2) + "2000";
			if(str.endsWith(".0"))
				str = str.substring(0, str.length() - 1) + "2000";

			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.setTime(dateFormat.parse(str));
			cal.set(Calendar.YEAR, DateUtil.normalizeYear(cal.get(Calendar.YEAR)));
			return cal;
		} catch (ParseException e) {
			return null;
		}
	}
	
	public String formatValue(Object value) {
		// Anything that is not a Calendar, null included, formats as "".
		if(value instanceof Calendar)
			return dateFormat.format(((Calendar)value).getTime());
		else
			return "";
	}
	
}
