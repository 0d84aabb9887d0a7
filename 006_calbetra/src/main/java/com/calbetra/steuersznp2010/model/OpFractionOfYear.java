/*
 * Computes the share of a year covered by a date range, after clamping the range to that calendar
 * year.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 0 = from
 * 1 = to
 * 2 = year No.
 * compute the year fraction between two dates 
 */
public class OpFractionOfYear extends OpFunction {

  public OpFractionOfYear()
  {
    super();
  }

  public Object eval() {
    Object fromobj = operands[0].eval();
    Calendar from = (Calendar)fromobj;
    Object toobj = operands[1].eval();
    Calendar to = (Calendar)toobj;
    Object yearobj = operands[2].eval();
    // Only the year is required; a null from or to is treated as open and clamped to Jan 1 or Dec
    // 31.
    if (yearobj == null) {
      return null;
    }
    int year = ((Number)yearobj).intValue();
    return yearFraction(from, to, year);
  }

  public int arity() {
    return 3;
  }
  
  public static Object yearFraction( Calendar from, Calendar to, int year ) {
    Calendar begin = new GregorianCalendar( year, 0, 1 );
    Calendar end = new GregorianCalendar( year, 11, 31 );
    if (from == null || from.before(begin)) from = begin; 
    if (to == null || to.after(end)) to = end;
    // A range lying wholly outside the year, or reversed, gives 0.0.
    if (from.after(to)) return new Double(0);
    int days = DateUtils.daysBetween(from, to);
    // Divides by 360, so 180 days from DateUtils.daysBetween gives 0.5.
    return new Double((double)days / 360d);
  }
  
}
