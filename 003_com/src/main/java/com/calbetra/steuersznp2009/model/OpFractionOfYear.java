package com.calbetra.steuersznp2009.model;

import com.calbetra.util.CalendarUtil;
import com.calbetra.dom.expressions.OperatorExpression;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class OpFractionOfYear extends OperatorExpression {
    
    /**
     * Uses DateUtil.days360() to compute the fraction of a given date range (operands 1 & 2)
     * that lies inside the given year (operand 3).
     * 
     * Date values > given year are replaced by the last day of the given year,
     * date values < given year are replaced by the first day of the given year.
     */
    public Object eval() {
        // Null start or end dates are allowed; yearFraction clamps them to the year bounds.
        Calendar start = (Calendar)operands[0].eval();
        Calendar end = (Calendar)operands[1].eval();
        Number year = (Number)operands[2].eval();
        
        // Without a year there is no range to clamp to, so the result is null.
        if (year == null) {
            return null;
        }

        return yearFraction(start, end, year.intValue());
    }
    
    public int getArity() {
        return 3;
    }
    
    
    /**
     * Result lies between 0.0 and about 1.0, counted in 360-day years.
     */
    public static Object yearFraction(Calendar pStart, Calendar pEnd, int year) {
        Calendar firstDOY = new GregorianCalendar(year, Calendar.JANUARY, 1);
        Calendar lastDOY = new GregorianCalendar(year, Calendar.DECEMBER, 31);
        
        Calendar start = pStart;
        Calendar end = pEnd;
        
        // Clamping keeps only the part of the range inside the year; e.g. 2008-07-01 to 2009-06-30
        // with year 2009 becomes Jan 1 to Jun 30.
        if (start == null || start.before(firstDOY)) start = firstDOY;
        if (end == null || end.after(lastDOY)) end = lastDOY;
        
        // A range lying wholly outside the year collapses to start after end, giving 0.0.
        if (start.after(end)) return new Double(0.0);

        int gDays = CalendarUtil.dayCount360((Calendar)start, (Calendar)end);

        // Example: a days360 count of 180 gives 0.5.
        return new Double(((double)gDays) / 360.0);
    }
    
}
