/*
 * Checks the Condition constants on Calendar values. Three of them are given a DateComparator
 * first; each evaluate call then compares its first argument with its second, and the null cases
 * show how a missing first value is handled.
 */
package com.calbetra.deductions.children;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.deductions.children.utils.Condition;
import com.calbetra.deductions.children.utils.DateComparator;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The date conditions of the child deduction tables.
 */
public class ChildDeductionConditionTest {

    /**
     * The month is taken one-based and shifted to the zero-based month that GregorianCalendar
     * expects, so date(1, 3, y) is the first of March.
     */
    private static Calendar date(int day, int month, int year) {
        return new GregorianCalendar(year, month - 1, day);
    }

    @Test
    public void dateConditionsCompareBirthDates() {
        Condition.LESS_THAN.setComparator(new DateComparator());
        Condition.GREATER_THAN_OR_EQUAL.setComparator(new DateComparator());
        Condition.EQUAL_TO.setComparator(new DateComparator());

        // The earlier calendar is less than the later one, and swapping the arguments flips the
        // result.
        assertTrue(Condition.LESS_THAN.evaluate(date(1, 3, 1995), date(1, 1, 2011)));
        assertFalse(Condition.LESS_THAN.evaluate(date(1, 1, 2011), date(1, 3, 1995)));
        assertTrue(Condition.GREATER_THAN_OR_EQUAL.evaluate(date(31, 12, 2011), date(31, 12, 2011)));
        assertTrue(Condition.EQUAL_TO.evaluate(date(5, 6, 2000), date(5, 6, 2000)));
        // a missing first date counts as equal to anything
        assertTrue(Condition.EQUAL_TO.evaluate(null, date(5, 6, 2000)));
        assertFalse(Condition.LESS_THAN.evaluate(null, date(5, 6, 2000)));
        assertTrue(Condition.TRUE.evaluate(null, null));
    }
}
