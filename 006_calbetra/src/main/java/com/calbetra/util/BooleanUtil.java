package com.calbetra.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Value helpers of the forms: truth values and the arithmetic on the Number values of the model.
 * <p>
 * The arithmetic on objects keeps whole numbers as Long and gives Double as soon as one operand is
 * fractional. A sum skips null operands; a product or quotient with a null operand, or a quotient
 * by zero, is null. The running totals work on a double that starts at Double.NaN ("nothing added
 * yet"); converting such a total back gives null while it is still NaN.
 */
public final class BooleanUtil {

    private BooleanUtil() {
    }

    // truth values

    /**
     * True for Boolean.TRUE, the texts "true", "yes", "1" (any case) and non-zero numbers.
     */
    public static boolean isTrue(Object value) {
        if (value == null)
            return false;
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        String s = value.toString().trim();
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
    }

    public static boolean toBoolean(Object value) {
        return isTrue(value);
    }

    /**
     * True if value lies in the closed range lo..hi; a null value is in no range.
     */
    public static boolean isBetween(Number value, int lo, int hi) {
        if (value == null)
            return false;
        return value.intValue() >= lo && value.intValue() <= hi;
    }

    // conversions (null and non-numbers give 0)

    public static Number toNumber(Object value) {
        if (value == null || value instanceof Number)
            return (Number) value;
        try {
            String s = value.toString().trim();
            if (s.length() == 0)
                return null;
            return s.indexOf('.') < 0 ? (Number) Long.valueOf(s) : (Number) Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Number toNumber(double value) {
        return toValue(value);
    }

    public static double toDouble(Object value) {
        Number n = toNumber(value);
        return n == null ? 0 : n.doubleValue();
    }

    public static double doubleValue(Object value) {
        return toDouble(value);
    }

    public static float toFloat(Object value) {
        Number n = toNumber(value);
        return n == null ? 0 : n.floatValue();
    }

    public static long toLong(Object value) {
        Number n = toNumber(value);
        return n == null ? 0 : n.longValue();
    }

    public static long longValue(Object value) {
        return toLong(value);
    }

    public static int toInt(Object value) {
        Number n = toNumber(value);
        return n == null ? 0 : n.intValue();
    }

    /**
     * -1, 0 or 1 after the sign of the value; null counts as 0.
     */
    public static int sign(Object value) {
        double d = toDouble(value);
        return d < 0 ? -1 : (d > 0 ? 1 : 0);
    }

    public static Number zeroIfNull(Object value) {
        Number n = toNumber(value);
        return n == null ? Long.valueOf(0) : n;
    }

    public static Number normalize(Object value) {
        return zeroIfNull(value);
    }

    // running totals on a double

    /**
     * Adds the value to the total; a null value adds nothing and a NaN total starts at the value.
     */
    public static double add(double total, Number value) {
        if (value == null)
            return total;
        if (Double.isNaN(total))
            return value.doubleValue();
        return total + value.doubleValue();
    }

    public static double accumulate(double total, Number value) {
        return add(total, value);
    }

    public static double addToTotal(double total, Number value) {
        return add(total, value);
    }

    /**
     * The total as a model value: null while nothing was added (NaN), Long for whole values,
     * else Double.
     */
    public static Number toValue(double total) {
        if (Double.isNaN(total))
            return null;
        if (!Double.isInfinite(total) && total == Math.rint(total) && Math.abs(total) < Long.MAX_VALUE)
            return Long.valueOf((long) total);
        return Double.valueOf(total);
    }

    public static Number toResult(double total) {
        return toValue(total);
    }

    public static Number totalValue(double total) {
        return toValue(total);
    }

    public static Number wrap(double total) {
        return toValue(total);
    }

    /** The value as a Double (NaN stays NaN). */
    public static Double box(double value) {
        return Double.valueOf(value);
    }

    public static Double boxDouble(double value) {
        return box(value);
    }

    // arithmetic on values

    private static boolean isWhole(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static Number result(Number a, Number b, double value) {
        if (isWhole(a) && isWhole(b))
            return Long.valueOf((long) value);
        return Double.valueOf(value);
    }

    /**
     * The sum of both values; a null operand is skipped, so only two nulls give null.
     */
    public static Number add(Object a, Object b) {
        Number x = toNumber(a);
        Number y = toNumber(b);
        if (x == null)
            return y;
        if (y == null)
            return x;
        if (isWhole(x) && isWhole(y))
            return Long.valueOf(x.longValue() + y.longValue());
        return Double.valueOf(x.doubleValue() + y.doubleValue());
    }

    public static Number combine(Object a, Object b) {
        return add(a, b);
    }

    public static Number sum(Object a, Object b) {
        return add(a, b);
    }

    /**
     * Adds an amount to a Float total; a null total starts at the amount.
     */
    public static Float addFloat(Float total, float amount) {
        return Float.valueOf(total == null ? amount : total.floatValue() + amount);
    }

    public static Float add(Float total, float amount) {
        return addFloat(total, amount);
    }

    public static Number sum(Number[] values) {
        Number total = null;
        if (values != null)
            for (int i = 0; i < values.length; i++)
                total = add(total, values[i]);
        return total;
    }

    public static Number sumOf(Number[] values) {
        return sum(values);
    }

    /**
     * a - b; a null b subtracts nothing, a null a gives -b.
     */
    public static Number subtract(Object a, Object b) {
        Number x = toNumber(a);
        Number y = toNumber(b);
        if (y == null)
            return x;
        if (x == null)
            x = Long.valueOf(0);
        if (isWhole(x) && isWhole(y))
            return Long.valueOf(x.longValue() - y.longValue());
        return Double.valueOf(x.doubleValue() - y.doubleValue());
    }

    /**
     * a * b, or null if either is null.
     */
    public static Number multiply(Object a, Object b) {
        Number x = toNumber(a);
        Number y = toNumber(b);
        if (x == null || y == null)
            return null;
        if (isWhole(x) && isWhole(y))
            return Long.valueOf(x.longValue() * y.longValue());
        return Double.valueOf(x.doubleValue() * y.doubleValue());
    }

    public static Number multiplyBy(Object a, Object b) {
        return multiply(a, b);
    }

    public static Number multiplyValues(Object a, Object b) {
        return multiply(a, b);
    }

    /**
     * value * factor as a Double, or null for a null value.
     */
    public static Number scale(Object value, double factor) {
        Number x = toNumber(value);
        if (x == null)
            return null;
        return Double.valueOf(x.doubleValue() * factor);
    }

    public static Number multiplyByFactor(Object value, double factor) {
        return scale(value, factor);
    }

    public static Number percentOf(Object value, double factor) {
        return scale(value, factor);
    }

    public static Number calc(Object value, double factor) {
        return scale(value, factor);
    }

    /**
     * value * factor rounded to a whole Long, or null for a null value.
     */
    public static Number scaleInt(Object value, int factor) {
        Number x = toNumber(value);
        if (x == null)
            return null;
        return Long.valueOf(Math.round(x.doubleValue() * factor));
    }

    /**
     * a / b as a Double; null if either is null or b is zero.
     */
    public static Number divide(Object a, Object b) {
        Number x = toNumber(a);
        Number y = toNumber(b);
        if (x == null || y == null || y.doubleValue() == 0)
            return null;
        return Double.valueOf(x.doubleValue() / y.doubleValue());
    }

    /**
     * a / b rounded to a whole Long; null as divide.
     */
    public static Number divideToInteger(Object a, Object b) {
        Number q = divide(a, b);
        return q == null ? null : (Number) Long.valueOf(Math.round(q.doubleValue()));
    }

    /**
     * The smaller value; a null operand is skipped.
     */
    public static Number min(Object a, Object b) {
        Number x = toNumber(a);
        Number y = toNumber(b);
        if (x == null)
            return y;
        if (y == null)
            return x;
        return x.doubleValue() <= y.doubleValue() ? x : y;
    }

    public static Number minimum(Object a, Object b) {
        return min(a, b);
    }

    /**
     * Compares two dates (Calendar or Date) or numbers and gives -1, 0 or 1 times the direction
     * (1 ascending, -1 descending); a null value sorts first.
     */
    public static Object compare(Object a, Object b, int direction) {
        int c;
        if (a == null || b == null)
            c = a == b ? 0 : (a == null ? -1 : 1);
        else if (a instanceof Calendar && b instanceof Calendar)
            c = ((Calendar) a).getTime().compareTo(((Calendar) b).getTime());
        else if (a instanceof Date && b instanceof Date)
            c = ((Date) a).compareTo((Date) b);
        else if (a instanceof Number && b instanceof Number)
            c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        else
            c = a.toString().compareTo(b.toString());
        return Integer.valueOf(Integer.signum(c) * direction);
    }
}
