package com.calbetra.util;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Orders Calendars by time. Equality compares only the instant in milliseconds,
 * so equal instants with different settings give 0.
 */
public class CalendarComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return compareCalendars((Calendar)o1, (Calendar)o2);
		}
	
	public int compareCalendars(Calendar o1, Calendar o2) {
		if (o1.before(o2))
			return -1;
		else if (o1.getTimeInMillis() == o2.getTimeInMillis())
			return 0;
		else return 1;
	}
}
