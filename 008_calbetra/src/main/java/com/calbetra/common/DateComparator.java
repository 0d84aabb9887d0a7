/*
 * Orders two dates chronologically by delegating to Date.compareTo, so both must be non-null.
 */
package com.calbetra.common;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator<Date> {

	/*
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Date d1, Date d2) {
		return d1.compareTo(d2);
	}

}
