package com.calbetra.dom.expressions;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedCommercialDaysOp extends OpFunction {

	public static final String NAME = "used_commercial_days";

	private boolean [] dayMarks;

	private void resetDayMarks(int numDays){
		dayMarks = new boolean[numDays];
		for(int i=0; i<dayMarks.length; i++){
			dayMarks[i] = false;
		}
	}

	/**
	 * Marks every day of the year that falls in any from/to pair, then adds up each run of
	 * consecutive marked days using the 30-day count. Overlapping pairs are therefore counted only
	 * once.
	 */
	public long  countDays(int selectedYear, IFList from, IFList to){

		// The to list must be at least as long as the from list.
		int numChunks = from.size();
		int numDays = CalendarUtil.isLeapYear(selectedYear)?366:365;

		resetDayMarks(numDays);

		for(int i = 0; i<numChunks; i++){
			markCommercialDays( selectedYear,
					(Calendar) from.getValue(i),
					(Calendar) to.getValue(i));
		}

		// now process `dayMarks' array to compute 'used' days

		int i = 0;
		int total= 0;

		Calendar d1 = new GregorianCalendar(selectedYear,0,1);
		Calendar d2 = new GregorianCalendar(selectedYear,0,1);

		while ( i < numDays ){
			// find first used day in dayMarks
			for( ;i<numDays;i++) if(dayMarks[i]) break;
			if (i==numDays) break; // no more days are used ? you are done

			// create a date that corresponds to first used date

			d1.set(Calendar.DAY_OF_YEAR, i+1);
			// now find last used day in dayMarks
			for( ;i<numDays;i++) if( ! dayMarks[i]) break;
			// Here i is the first unmarked index, so as a one-based day it is the last marked day
			// of the run.
			d2.set(Calendar.DAY_OF_YEAR, i);

			total += countDaysBetween(selectedYear, d1, d2);
		}//while
		return total;
	}

	/**
	 * Use the 30 day conventional month standard.
	 */
	public int countDaysBetween(int year, Calendar fromdate, Calendar todate){

		if (fromdate == null)
			return 0;
		if (todate == null)
			return 0;

		int months;
		int dayinfrommonth;
		int dayintomonth;
		int frommonthmax;
		int tomonthmax;
		int days = 0;

		months = todate.get(Calendar.MONTH) - fromdate.get(Calendar.MONTH);
		dayinfrommonth = fromdate.get(Calendar.DAY_OF_MONTH);
		dayintomonth = todate.get(Calendar.DAY_OF_MONTH);

		frommonthmax = CalendarUtil.actualMaximum( fromdate, Calendar.DAY_OF_MONTH );
		tomonthmax = CalendarUtil.actualMaximum( todate, Calendar.DAY_OF_MONTH );

		boolean dayinfrom1 = (dayinfrommonth == frommonthmax);
		boolean dayinto1 = (dayintomonth == tomonthmax);

		// When both ends are month ends, or both are past day 30, the day part is 0, so full
		// months count exactly 30 each.
		if ( (dayinfrom1 && dayinto1) || ( (dayinfrommonth>30) && (dayintomonth>30) ) ){
			days = 0;
		}
		else if ( dayinto1 || (dayintomonth>30) ) {
			days = 30 - dayinfrommonth;
		}
		else if ( dayinfrom1 || (dayinfrommonth>30) ) {
			days = dayintomonth - 30;
		}
		else {
			days = dayintomonth - dayinfrommonth;
		}

		// Plus one as both ends are inclusive.
		return ( (months*30) + days ) + 1;
	}

	public Object eval(){

		try{
			// get arguments 0=year, 1=fromDate, 2=toDate

			int year = BooleanUtil.toInt(operands[0].eval());
			// A year of zero or below gives null.
			if(year <= 0)
				return null;

			if (operands[1] instanceof IFList){
				return new Long(countDays( year,
						(IFList) operands[1],
						(IFList) operands[2] ));
			}
			else {
				return new Long(countDaysBetween( year,
								(Calendar)operands[1].eval(),
								(Calendar)operands[2].eval() ));
			}
		}

		catch(ClassCastException ex){
			ErrorLog.log("ComputerDays: operands must be <list> or <date> " +
						"(and both of same type).");
		}
		return null;

	}

	public void markCommercialDays(int year, Calendar d1, Calendar d2){
		if ( d1==null || d2 == null)
			return;

		// The range is clipped to the given year; a range lying wholly outside it marks nothing.
		if (d1.get(Calendar.YEAR) < year) // is first date before current year
			d1 = new GregorianCalendar(year,0,1); // if so, then new first date is first date of current year
		else if (d1.get(Calendar.YEAR) > year)
			return; // if first date later than current year, you are done 

		if (d2.get(Calendar.YEAR)>year) // is last date after current year
			d2 = new GregorianCalendar(year,11,31); // if so, new last date is last date of current year
		else if (d2.get(Calendar.YEAR) < year)
			return; // if last date earlier than current year, you are done

		// you have dates that fit current year boundaries

		int day1 = d1.get(Calendar.DAY_OF_YEAR);
		int day2 = d2.get(Calendar.DAY_OF_YEAR);
		int i; // days count

		// The marks cover day1 through day2 inclusive, stored at zero-based positions.
		for(i=day1-1; i<day2; i++) dayMarks[i] = true;
	}

	public int arity() {
		return 3;
	};

}
