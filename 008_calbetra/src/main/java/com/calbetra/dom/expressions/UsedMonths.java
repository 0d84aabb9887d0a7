/*
 * Counts how many distinct months of a given year are touched by one date interval or by parallel
 * lists of start and end dates. eval clears the twelve usedMonths flags, marks each interval after
 * clampStart and clampEnd have fitted it to the year, and returns the number of set flags as a
 * Long.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.calc.NumberMath;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedMonths extends OpFunction {

  public static final String NAME = "used_months";

  // Cache for the 12 months of a year.
  private boolean[] usedMonths = new boolean[12];

  public Object eval() {
      Object o = operands[0].eval();
      // A non-numeric year gives null before any flag is cleared.
      if ((o instanceof Number) == false) {
          return null;
      }
      clearUsedMonths();
      final int year = NumberMath.toIntOrZero(o);
     	// The operand expression itself is tested for IFList; the lists are read by index, so
     	// finish must be at least as long as starts.
     	if (operands[1] instanceof IFList) {
            IFList starts = (IFList) operands[1];
            IFList finish = (IFList) operands[2];
            for (int i = 0; i < starts.size(); i++) {
               markUsedMonths(year, starts.getValue(i), finish.getValue(i));
            }
    	}
        else {
       	   markUsedMonths(year, operands[1].eval(), operands[2].eval());
        }
    	return new Long(countUsedMonths());
  }

  private int countUsedMonths() {
      int n = 0;
      for (int i = 0; i < usedMonths.length; i++) {
          if (usedMonths[i]) {
              n++;
          }
      }
      return n;
  }

  private void clearUsedMonths() {
      for (int i = 0; i < usedMonths.length; i++) {
          usedMonths[i] = false;
      }
  }

  public int arity() {
      return 3;
  }

  public String getOpName() {
      return NAME;
  }

  /**
   * A start inside the year is kept and an earlier start moves to the year's first day; a later
   * start or a non-Calendar value gives null.
   */
  private Calendar clampStart(final int year, Object o) {
      if (o instanceof Calendar) {
          Calendar start = (Calendar) o;
          if (start.get(Calendar.YEAR) == year) {
              return start;
          }
          if (start.get(Calendar.YEAR) < year) {
              return new GregorianCalendar(year, Calendar.JANUARY, 1);
          }
      }
      return null;
  }

  /**
   * An end inside the year is kept and a later end moves to the year's last day; an earlier end or
   * a non-Calendar value gives null.
   */
  private Calendar clampEnd(final int year, Object o) {
      if (o instanceof Calendar) {
          Calendar end = (Calendar) o;
          if (end.get(Calendar.YEAR) == year) {
              return end;
          }
          if (end.get(Calendar.YEAR) > year) {
              return new GregorianCalendar(year, Calendar.DECEMBER, 31);
          }
      }
      return null;
  }

  /**
   * Marks months inclusively from the start month to the end month; a start in an earlier year and
   * an end in month index 3 mark indices 0 to 3, counting 4. A null from either clamp skips the
   * interval, and an end month before the start month marks nothing.
   */
  private void markUsedMonths(final int year, Object start, Object end) {
      Calendar s = clampStart(year, start);
      Calendar e = clampEnd(year, end);
      if ((s != null) && (e != null)) {
          for (int i = s.get(Calendar.MONTH); i <= e.get(Calendar.MONTH);
                   i++) {
              usedMonths[i] = true;
          }
      }
  }
}
