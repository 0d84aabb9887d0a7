package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * operand 0 is the start date.
 * Operand 1 is the end date.
 * operand 2 is the year.
 * Result is the number of days between the dates, limited to
 * the year, divided by 360.
 */
public class OpFractionOfYear extends OpFunction {

  public OpFractionOfYear (){
  }

  @Override
  public Object eval (){
    Calendar start  = (Calendar) operands[0].eval ();
    Calendar end = (Calendar) operands[1].eval ();
    Number year = (Number) operands[2].eval ();
    // Only the year is required; a null start or end falls back to the year's bounds.
    if (year == null)
      return null;

    return fractionOfYear(start, end, year.intValue());
  }

  @Override
  public  int  arity (){
    return 3;
  }

  public static Object fractionOfYear(Calendar start, Calendar end, int year){
    Calendar yearStart = new GregorianCalendar(year, 0, 1);
    Calendar yearEnd = new GregorianCalendar(year, 11, 31);
    // Dates outside the year are clipped to 1 January and 31 December.
    if (start == null || start.before(yearStart))
      start = yearStart;
    if (end == null || end.after(yearEnd))
      end = yearEnd;

    // A range that ends before it starts gives 0, never a negative value.
    if (start.after (end))
      return new Double (0);

    int calendarDays = DateUtils.daysBetween (start, end);

    // The day count is divided by a 360-day year. For example, 90 days gives 0.25.
    return new Double (calendarDays / 360d);
  }

}
