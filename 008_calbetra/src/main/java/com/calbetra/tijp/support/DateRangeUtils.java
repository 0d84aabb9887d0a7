package com.calbetra.tijp.support;

import com.calbetra.dom.expressions.FinancialDays;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDateField;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class DateRangeUtils {
	/**
	 * Moves the X_BEGINN/X_ENDE period of the context on by one year and
	 * stores the result under the given keys.
	 * @param context ModelContext
	 * @param start String key for start date calculation
	 * @param end String key for end date calculation
	 * @param maxYear int maximum year allowed
	 */
	public static void normalizeDates( ModelContext context, String start, String end, int maxYear ) {
		// Both temp values must be present; a null reaches clampDates and fails there.
		Calendar calStart = context.getTempValue("X_BEGINN")!=null?(Calendar)context.getTempValue("X_BEGINN" ):null;
		Calendar calEnd = context.getTempValue("X_ENDE")!=null?(Calendar)context.getTempValue("X_ENDE" ):null;
		// Mutates the calendars in place before storing them under the target keys.
		clampDates(calStart, calEnd, maxYear);
		// this updates the fields in the model to have the appropriate values
		context.setTempValue(start, calStart);
		context.setTempValue(end, calEnd);
	}
	/**
	 * Moves the period of the given row on by one year and shows it in the
	 * date fields.
	 * @param row Map<Object,Object> row in current table
	 * @param start Object key for start date calculation
	 * @param end Object key for end date calculation
	 * @param iFromDF IFDateField
	 * @param iToDF IFDateField
	 * @param maxYear int maximum year allowed
	 */
	public static void setDateFields(Map<Object, Object> row, Object start, Object end, IFDateField iFromDF,
			IFDateField iToDF, int maxYear) {
		Calendar calStart = Calendar.getInstance();
		// Both row values must be Date; a null throws inside setTime.
		calStart.setTime((Date) row.get(start));
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime((Date) row.get(end));
		clampDates(calStart, calEnd, maxYear);
		// this updates the fields in the model to have the appropriate values
		iFromDF.setValue(calStart);
		iToDF.setValue(calEnd);
	}
	
	protected static void clampDates(Calendar calStart, Calendar calEnd, int maxYear) {
		// a full 360-day financial year keeps its start day, otherwise the
		// new period starts the day after the old end
		if( new FinancialDays().countFinancialDays(calStart, calEnd) == 360 ) {
			// this sets the start date to be one year later
			calStart.roll(Calendar.YEAR, true);				
		} else {
			// Otherwise the next period starts the day after the old end, e.g. end 30 Jun gives
			// start 1 Jul.
			calStart.setTime(calEnd.getTime());
			calStart.add(Calendar.DAY_OF_MONTH, 1);
			calEnd.setTime(calEnd.getTime());
		}
		// this sets the end date to be one year later
		calEnd.roll(Calendar.YEAR, true);
		// in a leap year an end on February 28 is moved to February 29
		if (calEnd instanceof GregorianCalendar) {
			GregorianCalendar calEndGreg = (GregorianCalendar) calEnd;
			if (calEndGreg.isLeapYear(calEndGreg.get(Calendar.YEAR)) && 
					calEndGreg.get(Calendar.MONTH) == Calendar.FEBRUARY &&
					calEndGreg.get(Calendar.DAY_OF_MONTH) == 28) {
				// Keeps a month-end on February, e.g. 28 Feb 2023 rolled to 2024 becomes 29 Feb
				// 2024.
				calEnd.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		if (calEnd.get(Calendar.YEAR) > maxYear) {
			// Month 11 is December, so the end is capped at 31 December of maxYear, midnight; the
			// start is not capped.
			calEnd.set(maxYear, 11, 31, 0, 0, 0);
		}
	}

}
