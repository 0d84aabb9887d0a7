package com.calbetra.swing;

import com.calbetra.util.Alert;
import com.calbetra.util.CalendarUtil;

import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date field that takes only some parts of a date, e.g. month and year ("03.2011") or the year
 * alone ("2011"). The parts left out are filled with the default value (the first day or month
 * when the default value is -1); the value is a Calendar as in {@link IFDateField}.
 */
public class IFPartialDateField extends IFDateField {

	private boolean includeDay = true;
	private boolean includeMonth = true;
	private boolean includeYear = true;

	/**
	 * Day or month set for a part that is not entered, -1 for the first one.
	 */
	private int defaultValue = -1;

	public IFPartialDateField() {
		super();
	}

	public IFPartialDateField(boolean focusPolicy) {
		super(focusPolicy);
	}

	public boolean isIncludeDay() {
		return includeDay;
	}

	public boolean isIncludeMonth() {
		return includeMonth;
	}

	public boolean isIncludeYear() {
		return includeYear;
	}

	public void setIncludeDay(boolean includeDay) {
		this.includeDay = includeDay;
		displayValue(lastValidValue);
	}

	public void setIncludeMonth(boolean includeMonth) {
		this.includeMonth = includeMonth;
		displayValue(lastValidValue);
	}

	public void setIncludeYear(boolean includeYear) {
		this.includeYear = includeYear;
		displayValue(lastValidValue);
	}

	public int getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * True when every part of the date is entered, so the field works as a full date field.
	 */
	protected boolean isFullDate() {
		return includeDay && includeMonth && includeYear;
	}

	/**
	 * The pattern of the included parts, e.g. "MM.yyyy".
	 */
	protected String getPattern() {
		StringBuffer pattern = new StringBuffer();
		if (includeDay)
			pattern.append("dd");
		if (includeMonth)
			pattern.append(pattern.length() > 0 ? "." : "").append("MM");
		if (includeYear)
			pattern.append(pattern.length() > 0 ? "." : "").append("yyyy");
		return pattern.toString();
	}

	@Override
	public DateFormat getDateFormat() {
		if (isFullDate())
			return super.getDateFormat();
		SimpleDateFormat format = new SimpleDateFormat(getPattern(), getDefaultLocale());
		format.setLenient(isLenient());
		return format;
	}

	/**
	 * Sets the parts that are not entered to the default value.
	 */
	protected void fillMissingParts(Calendar date) {
		int value = defaultValue < 0 ? 1 : defaultValue;
		// the day goes to 1 first, so that setting the month can't roll over into the next one
		if (!includeDay)
			date.set(Calendar.DAY_OF_MONTH, 1);
		if (!includeMonth)
			date.set(Calendar.MONTH, Math.min(value, 12) - 1);
		if (!includeDay)
			date.set(Calendar.DAY_OF_MONTH, Math.min(value, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	protected boolean canWriteModelValue() {
		if (isFullDate())
			return super.canWriteModelValue();
		String s = getText().trim();
		if (s.length() == 0) {
			lastValidValue = null;
			return true;
		}
		Calendar newValue = new GregorianCalendar();
		try {
			parseWhole(getDateFormat(), s, newValue);
		} catch (ParseException exception) {
			displayValue(lastValidValue);
			try {
				Alert.showErrorFromKey(getRootPane(), "illegaldate",
					new String[] { s, getTodayText() });
			} catch (Throwable e) {
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}
		if (includeYear)
			newValue.set(Calendar.YEAR, CalendarUtil.toFullYear(newValue.get(Calendar.YEAR)));
		fillMissingParts(newValue);

		if (newValue.equals(lastValidValue)) {
			displayValue(lastValidValue);
			return true;
		}
		int year = newValue.get(Calendar.YEAR);
		if (includeYear && (year < minYear || year > maxYear)) {
			displayValue(lastValidValue);
			try {
				Alert.showErrorFromKey(getRootPane(), year < minYear ? "yeartoosmall" : "yeartoobig",
					new String[] { String.valueOf(year < minYear ? minYear : maxYear) });
			} catch (Throwable ex) {
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}
		if (!validateValue(newValue))
			return false;
		lastValidValue = newValue;
		displayValue(lastValidValue);
		return true;
	}

	@Override
	public void setValue(Object value) {
		if (value instanceof String && !isFullDate()) {
			// a partial value given as text in the parts of this field, e.g. "03.2011"
			Calendar date = new GregorianCalendar();
			try {
				parseWhole(getDateFormat(), ((String) value).trim(), date);
				fillMissingParts(date);
				super.setValue(date);
			} catch (ParseException e) {
				super.setValue(null);
			}
		} else {
			super.setValue(value);
		}
	}

	/**
	 * Parses a text that must be taken up by the format as a whole.
	 */
	private static void parseWhole(DateFormat format, String text, Calendar into) throws ParseException {
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		if (date == null || position.getIndex() != text.length())
			throw new ParseException(text, position.getErrorIndex() >= 0 ? position.getErrorIndex() : position.getIndex());
		into.clear();
		into.setTime(date);
	}
}
