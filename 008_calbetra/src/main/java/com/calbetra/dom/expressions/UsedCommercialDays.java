/*
 * Counts days on a thirty-day-month basis, either between two dates or across the union of date
 * intervals inside one year. eval reads the year from the first operand. If the second operand is
 * itself an IFList, the second and third operands are parallel lists of start and end dates:
 * markUsedDays clips each interval to the year and sets the usedDays flags, then countUsedDays
 * measures every run of consecutive flagged days with countDaysBetween and sums them. Otherwise
 * the two dates are evaluated and measured directly, and the year only has to be positive.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.calc.NumberMath;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedCommercialDays extends OpFunction {

  public static final String NAME = "used_commercial_days";

  // Cache for the 366 days of a year.
  private boolean[] usedDays;

  /**
   * Replaces the flags with a new array of numDays entries, all false, so nothing from an earlier
   * year or call remains.
   */
  private void allocateDays(int numDays) {
    usedDays = new boolean[numDays];
    for (int i = 0; i < usedDays.length; i++)
      usedDays[i] = false;
  }

  public long countUsedDays(int year, IFList starts, IFList ends) {
    // Only the size of starts is used, so ends must hold at least as many entries; overlapping
    // intervals set the same flags and are counted once.
    int num = starts.size();
    int numDays = 365;
    if (CalendarUtil.isLeapYear(year))
      numDays++;
    allocateDays(numDays);
    for (int i = 0; i < num; i++)
      markUsedDays(year, (Calendar) starts.getValue(i),
          (Calendar) ends.getValue(i));
    int current = 0;
    int count = 0;
    Calendar start = new GregorianCalendar(year, 0, 1);
    Calendar end = new GregorianCalendar(year, 0, 1);
    // Each pass skips unused days, stops at the array end, then sets start to the first used day
    // (slots are zero-based, DAY_OF_YEAR is one-based). After the second scan, current is the
    // one-based number of the run's last day. In a non-leap year with only slots 31 to 58 used,
    // start is day 32 and end is day 59, the first and last days of the second month, and
    // countDaysBetween gives 30.
    for (;;) {
      while (current < numDays && !usedDays[current])
        current++;
      if (current == numDays)
        break;
      start.set(Calendar.DAY_OF_YEAR, current + 1);
      while (current < numDays && usedDays[current])
        current++;
      end.set(Calendar.DAY_OF_YEAR, current);
      count += countDaysBetween(start, end);
    }
    return count;
  }

  /**
   * Returns the inclusive count 30 × month difference + day difference + 1. Years are ignored, so
   * both dates should lie in one year, and a null date gives 0. For example, the 15th of month
   * index 0 to the 10th of month index 2 gives 60 - 5 + 1 = 56.
   */
  public int countDaysBetween(Calendar start, Calendar end) {
    if (start == null || end == null)
      return 0;
    // Number of months between the two dates...
    int startMonth = start.get(Calendar.MONTH);
    int endMonth = end.get(Calendar.MONTH);
    int monthDiff = endMonth - startMonth;
    int startDay = start.get(Calendar.DAY_OF_MONTH);
    int endDay = end.get(Calendar.DAY_OF_MONTH);
    // A day counts as the last of its month when it equals that month's actual maximum, so the
    // 28th of a 28-day month qualifies.
    int startLast = (start.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(start, Calendar.DAY_OF_MONTH)) ? 1 : 0;
    int endLast = (end.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(end, Calendar.DAY_OF_MONTH)) ? 1: 0;
    int dayDiff = 0;

    // Two month-end days, or two days past the 30th, give no day difference. Otherwise a month end
    // or a 31st is treated as the 30th, so the 1st to the last day of one month gives 30 - 1 + 1 =
    // 30.
    if ((startLast == 1) && (endLast == 1)) {
      dayDiff = 0;
    } else if ((startDay > 30) && (endDay > 30)) {
      dayDiff = 0;
    } else {
      if (endLast == 1 || endDay > 30)
        endDay = 30;
      if (startLast == 1 || startDay > 30)
        startDay = 30;
      dayDiff = endDay - startDay;
    }

    int days = 30 * monthDiff + dayDiff + 1;
    return days;
  }

  public Object eval() {
      try {
          // Years that convert to zero or less give null.
          int year = NumberMath.toIntOrZero(operands[0].eval());
          if (year <= 0)
              return null;
          // List mode is chosen by testing the operand expression object itself, not its value;
          // mismatched types end in the ClassCastException handler.
          if (operands[1] instanceof IFList)
              return new Long(countUsedDays(year, (IFList) operands[1], (IFList) operands[2]));
          else {
              Calendar c1 = (Calendar) operands[1].eval();
              Calendar c2 = (Calendar) operands[2].eval();
              return new Long(countDaysBetween(c1, c2));
          }
      } catch (ClassCastException e) {
          Log.error("ComputerDays: operands must be <list> or <date> (and both of same type).");
          return null;
      }
  }

  /**
   * Clips the interval to the given year: a start before it moves to its first day, an end after
   * it moves to its last day, and an interval wholly before or after it marks nothing. An end
   * before the start also marks nothing, because the loop never runs.
   */
  public void markUsedDays(int year, Calendar sta, Calendar end) {
    if (sta == null || end == null)
      return;
    Calendar start = sta, finish = end;
    if (start.get(Calendar.YEAR) < year)
      start = new GregorianCalendar(year, 0, 1);
    else if (start.get(Calendar.YEAR) > year)
      return;
    if (finish.get(Calendar.YEAR) > year)
      finish = new GregorianCalendar(year, 11, 31);
    else if (finish.get(Calendar.YEAR) < year)
      return;
    int from = start.get(Calendar.DAY_OF_YEAR);
    int to = finish.get(Calendar.DAY_OF_YEAR);
    // DAY_OF_YEAR is one-based, so days from through to fill slots from-1 to to-1.
    for (int i = from - 1; i < to; i++)
      usedDays[i] = true;
  }

  public int arity() { return 3; }
}
