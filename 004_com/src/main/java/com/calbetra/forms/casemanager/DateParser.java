package com.calbetra.forms.casemanager;

import com.calbetra.launch.Launcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Reads a date typed in the medium style of the date locale; two-digit years are taken as years
 * of this century.
 */
public class DateParser {

	public Calendar parseValue(String text) {
		DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Launcher.getDateLocale());
		format.setLenient(false);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.setTime(format.parse(text.trim()));
			calendar.set(Calendar.YEAR, com.calbetra.util.YearUtils.normalizeYear(calendar.get(Calendar.YEAR)));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}
}
