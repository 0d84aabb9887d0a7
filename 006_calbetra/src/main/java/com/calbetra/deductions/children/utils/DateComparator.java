/*
 * Compares two objects as Calendars, passing them to BooleanUtil.compare and returning the int
 * value of its numeric result.
 */
package com.calbetra.deductions.children.utils;

import com.calbetra.util.BooleanUtil;

import java.util.Calendar;
import java.util.Comparator;

public class DateComparator implements Comparator<Object> {

	/**
	 * Comparator to compare Calendars 
	 */
	public int compare(Object arg0, Object arg1) {
		Calendar cal1 = (Calendar)arg0;
		// A null first argument counts as equal to anything.
		if(cal1 == null)return 0;
		Calendar cal2 = (Calendar)arg1;
		Number result = (Number)BooleanUtil.compare(cal1, cal2, 1);
		return result.intValue();
	}
}
