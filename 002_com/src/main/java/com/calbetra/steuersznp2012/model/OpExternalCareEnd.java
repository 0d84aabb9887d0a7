package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.steuersznp2012.dialogs.kinder.SZChildrenCustomValues;

import java.util.Calendar;

/**
 * end date of the external care:
 * Dec31 if operand 0 is after operand 1,
 * an expiration notice if it is at least a year before operand 1,
 * else the last day of its month.
 *
 * operand 0: the ExternalCareRemainingDays date
 * operand 1: the ExternalCareStartDate date
 */
public class OpExternalCareEnd extends OpFunction {

  protected SZChildrenCustomValues customValues = new SZChildrenCustomValues();

  public OpExternalCareEnd (){
  }

  @Override
  public Object eval (){
    Calendar remainingDate = (Calendar) operands[0].eval ();
    if (remainingDate == null){
      return null;
    }

    ErrorLog.debug (String.format ("%1$te.%1$tm.%1$ty", remainingDate));
    Calendar startDate = (Calendar) operands[1].eval ();
    ErrorLog.debug (String.format ("%1$te.%1$tm.%1$ty", startDate));

    // Without a start date there is no end date, as with a missing remaining date.
    if (startDate == null){
      return null;
    }
    if (remainingDate.after (startDate))
      return  "31.12.2012";

    Calendar penultimateYear = Calendar.getInstance ();
    penultimateYear.setTime (startDate.getTime ());
    // roll changes only the year field. For example, 15.03.2012 becomes 15.03.2011.
    penultimateYear.roll (Calendar.YEAR, -1);

    // A remaining date on or before that day, a year or more before the start, gives the notice
    // text.
    if (remainingDate.compareTo (penultimateYear) <= 0){
      return  customValues.getString ("expirationNotice");
    }

    // The day is the last day of the month of the remaining date, and the year is always written
    // as 2012. For example, a date in February 2012 gives "29.02.2012".
    return  String.format ("%02d.%02d.%s",
        Integer.valueOf (remainingDate.getActualMaximum (Calendar.DAY_OF_MONTH)),
        Integer.valueOf (remainingDate.get (Calendar.MONTH) + 1),
        "2012");
  }

  @Override
  public  int  arity (){
    return 2;
  }

}
