/*
 * Counts days on a commercial basis, where every month counts as 30 days and both end days are
 * included. eval chooses between two forms from the operand nodes: a year with two lists of start
 * and finish dates, or a year with two single dates. The list form fills markedDays with one flag
 * per day of that year through markUsedDays. It then walks runs of consecutive marked days and
 * sums daysBetween over each run. resetMarkedDays must run before marking, which
 * countCommercialDays does on each call.
 */
package com.calbetra.dom.expressions;

import com.calbetra.lang.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedCommercialDaysFunction extends OpFunction
{
    public static final String USED_COMMERCIAL_DAYS_NAME = "used_commercial_days";

    /**
     * One flag per day of the counted year, where index 0 is January 1. Shared by
     * countCommercialDays and markUsedDays.
     */
    private boolean[] markedDays;

    private void resetMarkedDays(int length)
    {
        markedDays = new boolean[length];

        for (int i=0; i<markedDays.length; i++) 
        {
            markedDays[i] = false;
        }
    }

    /**
     * Pairs startDates[i] with finishDates[i], so finishDates needs at least as many entries as
     * startDates. Overlapping periods are counted once, because they only set the same flags.
     */
    public long countCommercialDays(int year, IFList startDates, IFList finishDates)
    {
        int bound1 = startDates.size();
        int predDay;
        int value = 0;

        // Becomes 366 in leap years, matching the DAY_OF_YEAR range.
        int maxday = 365;

        if (DateUtils.isLeapYear(year))
        {
            maxday++;
        }

        resetMarkedDays(maxday);
        for (int i = 0; i < bound1; i++)
        {
            markUsedDays(year, (Calendar)startDates.getValue(i),
                         (Calendar)finishDates.getValue(i));
        }

        predDay = 0;

        Calendar cal1 = new GregorianCalendar(year, 0, 1);
        Calendar cal2 = new GregorianCalendar(year, 0, 1);

        while (predDay < maxday)
        {
            // eltolómódszer
            while ((predDay < maxday) && (!markedDays[predDay]))
                predDay++;

            if (predDay == maxday)
                break;
            // predDay is zero-based and DAY_OF_YEAR is one-based, so predDay + 1 is the first
            // marked day of the run.
            cal1.set(Calendar.DAY_OF_YEAR, predDay + 1);

            while ((predDay < maxday) && (markedDays[predDay]))
                predDay++;

            // After the scan, predDay is the index of the first unmarked day, which as a one-based
            // day is the run's last marked day. Example: flags 9 to 19 give January 10 to January
            // 20, and daysBetween returns 11.
            cal2.set(Calendar.DAY_OF_YEAR, predDay);

            value += daysBetween(cal1, cal2);
        }
        return value;
    }
    /**
     * Counts commercial days from cal1 to cal2 inclusive: the month difference times 30, plus a
     * day difference in which a month's last day or a 31st counts as day 30. Only MONTH and
     * DAY_OF_MONTH are read, so years are not compared. Either date null gives 0.
     */
    public int daysBetween(Calendar cal1, Calendar cal2) {
      if (cal1 == null)
      {
        return 0;
      }
      if (cal2 == null)
      {
        return 0;
      }
      int m1 = cal2.get(GregorianCalendar.MONTH) - cal1.get(GregorianCalendar.MONTH);
      int d = 0;
      int d1 = cal1.get(GregorianCalendar.DAY_OF_MONTH);
      int d2 = cal2.get(GregorianCalendar.DAY_OF_MONTH);
      boolean dueDateIsLastDayOfMonth = (cal1.get(GregorianCalendar.DAY_OF_MONTH) == DateUtils.getActualMaximum(cal1, GregorianCalendar.DAY_OF_MONTH));
      boolean completionDateIsLastDayOfMonth = (cal2.get(GregorianCalendar.DAY_OF_MONTH) == DateUtils.getActualMaximum(cal2, GregorianCalendar.DAY_OF_MONTH));
      // Example: January 15 to February 28 of a non-leap year takes the second branch, 30 - 15 =
      // 15, giving 1 * 30 + 15 + 1 = 46. January 31 to March 31 takes the first branch, giving 2 *
      // 30 + 0 + 1 = 61.
      if (((dueDateIsLastDayOfMonth && completionDateIsLastDayOfMonth))
          || ( d1>30 && d2>30 ))
      {
        d += 0;
      }
      else if (completionDateIsLastDayOfMonth || d2 > 30)
      {
        d += 30 - d1;
      }
      else if (dueDateIsLastDayOfMonth || d1 > 30)
      {
        d += d2 - 30;
      }
      else {
        d = d2 - d1;
      }
      // The + 1 counts both end days, so a single day gives 1.
      return ((m1 * 30 + d) + 1);
    }

    @Override
    public Object eval()
    {
        int arg1;

        try
        {
            arg1 = BooleanUtil.toInt(operands[0].eval());
            // A year of zero or below yields null before any dates are read.
            if (arg1 <= 0)
            {
                return null;
            }
            // The second operand node selects the form. A list node picks the list form, and the
            // third operand is cast to a list too. Otherwise both are evaluated as dates, and the
            // year serves only the check above.
            if (operands[1] instanceof IFList)
            {
                return new Long(countCommercialDays(
                        arg1,
                        (IFList)operands[1],
                        (IFList)operands[2]));
            }
            else
            {
                return new Long(daysBetween(
                        (Calendar)operands[1].eval(),
                        (Calendar)operands[2].eval()));
            }
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(
                    "ComputerDays: operands must be <list> or <date> (and both of same type).");
            return null;
        }
    }

    /**
     * Fills an array. <tt>true</tt> means the day of the given year lies between
     * <tt>s</tt> and <tt>f</tt>, <tt>false</tt> means the day is completely free.
     */
    public void markUsedDays(int currentYear, Calendar s, Calendar f)
    {
        if (s == null || f == null)
        {
            return;
        }
        // A start in an earlier year is clipped to January 1, and a finish in a later year is
        // clipped to December 31. Periods wholly outside the year mark nothing. Example: December
        // 20 of the previous year to January 5 marks flags 0 to 4.
        if (s.get(Calendar.YEAR) < currentYear)
        {
            s = new GregorianCalendar(currentYear, 0, 1);
        }
        else if (s.get(Calendar.YEAR) > currentYear)
        {
            return;
        }

        if (f.get(Calendar.YEAR) > currentYear)
        {
            f = new GregorianCalendar(currentYear, 11, 31);
        }
        else if (f.get(Calendar.YEAR) < currentYear)
        {
            return;
        }

        int last = f.get(Calendar.DAY_OF_YEAR);

        // Marks from the start day's index through the finish day's index inclusive. A start after
        // the finish marks nothing.
        for (int i = s.get(Calendar.DAY_OF_YEAR) - 1; i < last; i++)
        {
            markedDays[i] = true;
        }
        return;
    }

    @Override
    public int getOperandCount()
    {
        return 3;
    }
}
