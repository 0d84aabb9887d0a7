package com.calbetra.deductions.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.deductions.children.utils.Condition;
import com.calbetra.deductions.children.utils.DateComparator;
import com.calbetra.util.BooleanUtil;
import com.calbetra.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The date conditions of the child deduction tables and the number rules of the Schwyz
 * calculators.
 */
public class ChildDeductionConditionTest {

    private static Calendar date(int day, int month, int year) {
        return new GregorianCalendar(year, month - 1, day);
    }

    @Test
    public void dateConditionsCompareBirthDates() {
        Condition.LESS_THAN.setComparator(new DateComparator());
        Condition.GREATER_THAN_OR_EQUAL.setComparator(new DateComparator());
        Condition.EQUAL_TO.setComparator(new DateComparator());

        assertTrue(Condition.LESS_THAN.evaluate(date(1, 3, 1995), date(1, 1, 2011)));
        assertFalse(Condition.LESS_THAN.evaluate(date(1, 1, 2011), date(1, 3, 1995)));
        assertTrue(Condition.GREATER_THAN_OR_EQUAL.evaluate(date(31, 12, 2011), date(31, 12, 2011)));
        assertTrue(Condition.EQUAL_TO.evaluate(date(5, 6, 2000), date(5, 6, 2000)));
        // a missing first date counts as equal to anything
        assertTrue(Condition.EQUAL_TO.evaluate(null, date(5, 6, 2000)));
        assertFalse(Condition.LESS_THAN.evaluate(null, date(5, 6, 2000)));
        assertTrue(Condition.TRUE.evaluate(null, null));
    }

    @Test
    public void sumsSkipMissingValuesAndKeepWholeNumbers() {
        assertEquals(Long.valueOf(5), BooleanUtil.add(null, Long.valueOf(5)));
        assertEquals(Long.valueOf(7), BooleanUtil.add(Long.valueOf(3), Integer.valueOf(4)));
        assertEquals(Double.valueOf(3.5), BooleanUtil.add(Long.valueOf(3), Double.valueOf(0.5)));
        assertNull(BooleanUtil.add(null, null));
        assertEquals(Long.valueOf(-2), BooleanUtil.subtract(null, Long.valueOf(2)));
        assertEquals(Long.valueOf(6), BooleanUtil.sum(new Number[] { Long.valueOf(1), null, Long.valueOf(5) }));
    }

    @Test
    public void productsAndQuotientsOfMissingValuesAreMissing() {
        assertNull(BooleanUtil.multiply(null, Long.valueOf(3)));
        assertNull(BooleanUtil.divide(Long.valueOf(3), Long.valueOf(0)));
        assertEquals(Long.valueOf(0), BooleanUtil.zeroIfNull(BooleanUtil.divide(Long.valueOf(3), null)));
        assertEquals(Long.valueOf(3), BooleanUtil.divideToInteger(Long.valueOf(10), Long.valueOf(3)));
        assertEquals(1200.0, BooleanUtil.min(BooleanUtil.percentOf(Long.valueOf(40000), 0.03),
                BooleanUtil.percentOf(Long.valueOf(30000), 0.05)).doubleValue(), 1e-9);
        // a negative refund estimate reads below zero, a missing one as zero
        assertTrue(BooleanUtil.doubleValue(BooleanUtil.percentOf(Long.valueOf(-100), 0.35)) < 0);
        assertEquals(0L, BooleanUtil.longValue(null));
    }

    @Test
    public void runningTotalsStayEmptyUntilSomethingIsAdded() {
        double total = Double.NaN;
        assertNull(BooleanUtil.toValue(total));
        total = BooleanUtil.add(total, (Number) null);
        assertNull(BooleanUtil.toValue(total));
        total = BooleanUtil.add(total, Long.valueOf(40));
        total = BooleanUtil.add(total, Long.valueOf(2));
        assertEquals(Long.valueOf(42), BooleanUtil.toValue(total));
        assertEquals(Double.valueOf(42.5), BooleanUtil.toValue(BooleanUtil.add(total, Double.valueOf(0.5))));
    }

    @Test
    public void yearFractionsCountOnThe360DayBasis() {
        assertEquals(360, DateUtils.daysBetween(date(1, 1, 2011), date(31, 12, 2011)));
        assertEquals(90, DateUtils.daysBetween(date(1, 1, 2011), date(31, 3, 2011)));
        assertEquals("05.03.2011", DateUtils.formatDate(date(5, 3, 2011)));
        assertEquals("5.3.2011", DateUtils.formatDate(date(5, 3, 2011), false));
        assertEquals(Integer.valueOf(17), DateUtils.getAge(date(1, 7, 1994), 2011, Integer.valueOf(-1)));
    }
}
