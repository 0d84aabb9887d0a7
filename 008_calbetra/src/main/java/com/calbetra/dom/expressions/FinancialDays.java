/*
 * Counts days between two Calendar operands with thirty-day months and 360-day years, reusing the
 * inherited countDaysBetween for the spans that lie inside one year.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

import java.util.Calendar;

// compute the days between two dates, using
// the "30/360" method
public class FinancialDays extends UsedCommercialDays {
  public static final String NAME = "financial_days";

  public int arity() {
    return 2;
  }

  @Override
  public Object eval() {
    Calendar c1 = null;
    Calendar c2 = null;
    try {
       // A non-Calendar operand is logged and yields null; a null operand yields null without
       // logging.
       c1 = (Calendar) operands[0].eval();
       c2 = (Calendar) operands[1].eval();
    } catch (ClassCastException e) {
        Log.error("operands must be both <calendar> types.");
        return null;
    }
    if ((c1 == null) || (c2 == null)) {
      return null;
    }
    return new Long(countFinancialDays(c1,c2));
  }

  public long countFinancialDays(Calendar c1, Calendar c2) {
    long days = 0;
    // Across years, the count is split into three parts: the start date to the end of its year,
    // the start of the final year to the end date, and 360 for each whole year between. Dates two
    // years apart therefore add 360 for the single middle year.
    if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
       // Clones c1, moves to the next year, goes to its first day, then steps back one day, giving
       // the last day of the start year without changing c1.
       Calendar firstYearEnd = (Calendar) c1.clone();
       firstYearEnd.add(Calendar.YEAR, 1);
       firstYearEnd.set(Calendar.DAY_OF_YEAR, 1);
       firstYearEnd.add(Calendar.DAY_OF_YEAR, -1);
       Calendar lastYearStart = (Calendar) c2.clone();
       lastYearStart.set(Calendar.DAY_OF_YEAR, 1);
       days = countDaysBetween(c1, firstYearEnd) + countDaysBetween(lastYearStart,c2)
             + (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR) - 1) * 360;
    }
    else {
       // This branch is also taken when c1 falls in a later year than c2.
       days = countDaysBetween(c1, c2);
    }
    return days;
 }
}
