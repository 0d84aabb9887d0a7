/*
 * Performs arithmetic, comparison, rounding and date differences on values whose runtime type is
 * only known to be Object or Number. The Object entry points cast to Number and delegate to a
 * Number method; a failed cast is logged and gives null, or NaN where the result is a double. The
 * Number methods treat null or NaN as a missing operand and keep a Long result only when both
 * operands are Long. The one-line aliases that follow many methods only forward to them. The
 * rounding, version-string and Calendar helpers stand apart from the rest.
 */
package com.calbetra.calc;

import com.calbetra.util.Log;

import java.util.Calendar;

/**
 * NumberMath includes methods to do arithmetic
 * on ambiguously typed values.
 * <ul>
 * <li>Values of the wrong type are logged and result in null (Double.NaN for
 * methods returning a double).
 * <li>Division is always done on doubles; division by 0 returns null.
 * <li>Two Longs keep the exactness of long arithmetic.
 * </ul>
 */

public class NumberMath {
	
	/**
	 * If both operands are NaN, b is returned, so the result is NaN.
	 */
	public final static double sumDoublesIgnoringNaN(double a, double b) {
		/* NaN is treated as a missing value: the other operand is returned. */
		if (Double.isNaN(a))
			return b;
		if (Double.isNaN(b))
			return a;
		return a + b;
	}
	/** As sumDoublesIgnoringNaN. */
	public static double accumulate(double a, double b) {
		return sumDoublesIgnoringNaN(a, b);
	}

	/** As sumDoublesIgnoringNaN. */
	public static double sumIgnoringNaN(double a, double b) {
		return sumDoublesIgnoringNaN(a, b);
	}
	
	public final static double addNumberToDouble(double a, Number b) {
		/* NaN and null are treated as missing values. */
		if (Double.isNaN(a))
			return NumberMath.toDoubleOrNaN(b);
		if (b == null)
			return a;
		return a + b.doubleValue();
	}
	
	/**
	 * A null o casts without error and reaches addNumberToDouble, which then returns d unchanged;
	 * only a non-Number operand is logged.
	 */
	public final static double addObjectToDouble(double d, Object o) {
		try {
			return addNumberToDouble(d, (Number) o);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return Double.NaN;
		}
	}

	/**
	 * Float version of sumDoublesIgnoringNaN: a NaN operand yields the other one, and two NaNs
	 * give NaN.
	 */
	public final static float sumFloatsIgnoringNaN(float a, float b) {
		if (Float.isNaN(a))
			return b;
		if (Float.isNaN(b))
			return a;
		return a + b;
	}
	
	/**
	 * The result is always a Double, whatever the subtype of n; it is null only when n is null and
	 * b is NaN.
	 */
	public final static Double addDoubleToNumber(Number n, double b) {
		if (n == null)
			return NumberMath.toDoubleOrNull(b);
		if (Double.isNaN(b))
			return new Double(n.doubleValue());
		return new Double(n.doubleValue() + b);
	}

	/**
	 * Same as addDoubleToNumber but in float precision; n is narrowed with floatValue before
	 * adding.
	 */
	public final static Float addFloatToNumber(Number n, float b) {
		if (n == null)
			return NumberMath.floatOrNull(b);
		if (Float.isNaN(b))
			return new Float(n.floatValue());
		return new Float(n.floatValue() + b);
	}
	/** As addFloatToNumber. */
	public static Float addFloat(Number n, float b) {
		return addFloatToNumber(n, b);
	}
	
	/**
	 * Null acts as the identity, so two nulls give null. Only Long plus Long stays exact; any
	 * other mix, Integer plus Integer included, becomes a Double, e.g. 2 (Integer) plus 3
	 * (Integer) gives 5.0.
	 */
	public final static Number addNumbers(Number n1, Number n2) {
		if (n1 == null)
			return n2;
		if (n2 == null)
			return n1;
		if (n1 instanceof Long && n2 instanceof Long)
			return new Long(n1.longValue() + n2.longValue());
		return new Double(n1.doubleValue() + n2.doubleValue());
	}

	/**
	 * The running sum starts as null, so an array holding only nulls sums to null.
	 */
	public final static Number sumAll(Object [] os) {
		Number sum = null;
		if (os == null || os.length == 0)
			return sum;
		int asize = os.length;
		for (int i = 0; i < asize; i++)
			sum = addObjects(sum, os[i]);
		return sum;
	}
	/** As sumAll. */
	public static Number sum(Object [] os) {
		return sumAll(os);
	}
	
	/**
	 * Both casts run before addNumbers, so a non-Number in either position is logged and gives
	 * null.
	 */
	public final static Number addObjects(Object o1, Object o2) {
		try {
			return addNumbers((Number) o1, (Number) o2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	/** As addObjects. */
	public static Number add(Object o1, Object o2) {
		return addObjects(o1, o2);
	}

	/** As addObjects. */
	public static Number sum(Object o1, Object o2) {
		return addObjects(o1, o2);
	}
	
	/**
	 * A null operand makes the result null, unlike addNumbers, where null is the identity. Two
	 * Longs give a Long; any other pair gives a Double.
	 */
	public final static Number minNumbers(Number n1, Number n2) {
		if (n1 == null)
			return n1;
		if (n2 == null)
			return n2;
		if (n1 instanceof Long && n2 instanceof Long)
			return new Long(Math.min(n1.longValue(), n2.longValue()));
		return new Double(Math.min(n1.doubleValue(), n2.doubleValue()));
	}

	/**
	 * Same null and type rules as minNumbers, using Math.max.
	 */
	public final static Number maxNumbers(Number n1, Number n2) {
		if (n1 == null)
			return n1;
		if (n2 == null)
			return n2;
		if (n1 instanceof Long && n2 instanceof Long)
			return new Long(Math.max(n1.longValue(), n2.longValue()));
		return new Double(Math.max(n1.doubleValue(), n2.doubleValue()));
	}

	/**
	 * Only a Boolean equal to TRUE counts; the string "true", null and numbers all give false.
	 */
	public final static boolean isTrue(Object o) {
		return (Boolean.TRUE.equals(o));
	}
	/** As isTrue. */
	public static boolean toBoolean(Object o) {
		return isTrue(o);
	}

	/**
	 * The quotient is always a Double, e.g. 7L and 2L give 3.5, not 3.
	 */
	public final static Number divideNumbers(Number n1, Number n2) {
		if (n1 == null)
			return null;
		if (n2 == null)
			return null;
		// A zero divisor of any numeric subtype, 0L or 0.0 alike, gives null instead of Infinity
		// or NaN.
		if (n2.doubleValue() == 0.0)
			return null;
		return new Double(n1.doubleValue() / n2.doubleValue());
	}
	
	public final static Number divideObjects(Object o1, Object o2) {
		try {
			return divideNumbers((Number) o1, (Number) o2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	/** As divideObjects. */
	public static Number divide(Object o1, Object o2) {
		return divideObjects(o1, o2);
	}

	/**
	 * Null and non-Number values both give NaN, so callers can tell them apart from a real value
	 * with Double.isNaN.
	 */
	public final static double toDoubleOrNaN(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.NaN;
	}
	/** As toDoubleOrNaN. */
	public static double toDouble(Object o) {
		return toDoubleOrNaN(o);
	}

	public final static float toFloatOrNaN(Object o) {
		if (o instanceof Number)
			return ((Number) o).floatValue();
		return Float.NaN;
	}
	/** As toFloatOrNaN. */
	public static float toFloat(Object o) {
		return toFloatOrNaN(o);
	}

	/**
	 * Narrows with intValue, so 2.9 gives 2. Null and non-Number values give 0, which cannot be
	 * told apart from a real zero.
	 */
	public final static int toIntOrZero(Object o) {
		if (o instanceof Number)
			return ((Number) o).intValue();
		return 0;
	}
	/** As toIntOrZero. */
	public static int toInt(Object o) {
		return toIntOrZero(o);
	}
	
	/**
	 * Same rule as toIntOrZero, with long precision.
	 */
	public final static long toLongOrZero(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return 0l;
	}
	/** As toLongOrZero. */
	public static long toLong(Object o) {
		return toLongOrZero(o);
	}
	
	public final static Number multiplyNumberByDouble(Number n1, double n2) {
		if (n1 == null)
			return null;
		if (Double.isNaN(n2))
			return null;
		// A Long stays a Long by rounding the double product, e.g. 3L times 0.5 is 1.5, which
		// rounds to 2L. An Integer input takes the Double branch.
		if (n1 instanceof Long)
			return new Long(Math.round(n1.longValue() * n2));
		return new Double(n1.doubleValue() * n2);
	}

	public final static Number multiplyNumberByInt(Number n1, int n2) {
		if (n1 == null)
			return null;
		// Only an Integer keeps integer type; a Long operand becomes a Double here, unlike in
		// multiplyNumberByDouble.
		if (n1 instanceof Integer)
			return new Integer(n1.intValue() * n2);
		return new Double(n1.doubleValue() * n2);
	}

	public final static Number multiplyObjectByInt(Object o1, int n2) {
		try {
			return multiplyNumberByInt((Number) o1, n2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	
	public final static Number multiplyObjectByDouble(Object o1, double n2) {
		try {
			return multiplyNumberByDouble((Number) o1, n2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	/** As multiplyObjectByDouble. */
	public static Number scale(Object o1, double n2) {
		return multiplyObjectByDouble(o1, n2);
	}

	/** As multiplyObjectByDouble. */
	public static Number multiplyByFactor(Object o1, double n2) {
		return multiplyObjectByDouble(o1, n2);
	}

	/**
	 * Null on either side gives null, unlike addNumbers, where null is the identity.
	 */
	public final static Number multiplyNumbers(Number n1, Number n2) {
		if (n1 == null)
			return null;
		if (n2 == null)
			return null;
		if (n1 instanceof Long && n2 instanceof Long)
			return new Long(n1.longValue() * n2.longValue());
		return new Double(n1.doubleValue() * n2.doubleValue());
	}

	public final static Number multiplyObjects(Object o1, Object o2) {
		try {
			return multiplyNumbers((Number) o1, (Number) o2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	/** As multiplyObjects. */
	public static Number multiply(Object o1, Object o2) {
		return multiplyObjects(o1, o2);
	}
	
	/**
	 * Scales, rounds half up to a long, then scales back, e.g. 1.2345 with 2 places gives 123.45,
	 * then 123, then 1.23. A negative place count rounds to tens or hundreds: 1234 with -1 gives
	 * 123.4, then 123, then 1230.0.
	 */
	public static double roundToDecimals(double value, int decimalPlaces) {
		if (Double.isNaN(value))
			return Double.NaN;
		double scale = Math.pow(10, decimalPlaces);
		double exponentialValue = value * scale;
		long roundedLong = Math.round(exponentialValue);
		double result = roundedLong / scale;
		return result;
	}
	/** As roundToDecimals. */
	public static double round(double value, int decimalPlaces) {
		return roundToDecimals(value, decimalPlaces);
	}
	
	/**
	 * Mode values for roundToTwentieths; any other value leaves the amount unchanged.
	 */
	public static final int ROUND = 0;
	public static final int CEILING = 1;
	public static final int FLOOR = -1;
	
	public static double roundToNearestTwentieth(double amount) {
		return roundToTwentieths(amount, ROUND);
	}
	
	public static double roundToTwentieths(double amount, int mode) {
		if (Double.isNaN(amount))
			return Double.NaN;
		switch (mode) {
			// Multiplying by 20 makes each step of 0.05 a whole number, e.g. 1.03 becomes 20.6,
			// which gives 1.05 under ROUND and CEILING and 1.0 under FLOOR.
			case ROUND: amount = Math.round(amount * 20) / 20.0; break;
			case CEILING: amount = Math.ceil(amount * 20) / 20.0; break;
			case FLOOR: amount = Math.floor(amount * 20) / 20.0; break;
		}
		return amount;
	}
	
	public static Number roundNumberToTwentieths(Number n) {
		return roundNumberToTwentiethsMode(n, ROUND);
	}
	
	/**
	 * The result is always a Double, even for a Long or Integer input.
	 */
	public static Number roundNumberToTwentiethsMode(Number n, int mode) {
		if (n == null)
			return null;
		return new Double(roundToTwentieths(n.doubleValue(), mode));
	}

	public final static Number subtractNumbers(Number n1, Number n2) {
		if (n2 == null)
			return n1;
		// With n1 missing, the result is the negation of n2, keeping Long type for a Long n2. Both
		// null gives null through the first check.
		if (n1 == null)
			if (n2 instanceof Long)
				return new Long(-n2.longValue());
			else
				return new Double(-n2.doubleValue());
		if (n1 instanceof Long && n2 instanceof Long)
			return new Long(n1.longValue() - n2.longValue());
		return new Double(n1.doubleValue() - n2.doubleValue());
	}

	public final static Number subtractObjects(Object o1, Object o2) {
		try {
			return subtractNumbers((Number) o1, (Number) o2);
		} catch (ClassCastException e) {
			Log.errorThrowable(e);
			return null;
		}
	}
	/** As subtractObjects. */
	public static Number subtract(Object o1, Object o2) {
		return subtractObjects(o1, o2);
	}
	
	/**
	 * Field selectors for dateArithmetic; DAYS maps to DAY_OF_YEAR, so adding days can cross year
	 * boundaries.
	 */
	public static final int YEARS = Calendar.YEAR;
	public static final int MONTHS = Calendar.MONTH;
	public static final int DAYS = Calendar.DAY_OF_YEAR;
	
	/**
	 * Two modes. With a Calendar interval, returns c1 minus that Calendar as a Long count in the
	 * chosen field. With a Number interval, returns a clone of c1 moved back by that many units.
	 * Any other interval type or field gives null, and c1 is never modified.
	 */
	public final static Object dateArithmetic(Calendar c1, Object interval, int field) {
		if (c1 == null)
			return null;
		if (interval instanceof Calendar) {
			Calendar c2 = (Calendar) interval;
			switch (field) {
				case DAYS: {
					// Starts from the day-of-year difference, then corrects it by the length of
					// each full year between the two years. Example: c1 is day 1 of year Y and c2
					// is day 366 of the 366-day year Y-1. That gives 1 - 366 = -365, then adding
					// 366 gives 1.
					long days = (long) c1.get(DAYS) - c2.get(DAYS);
					if (c1.get(YEARS) < c2.get(YEARS)) {
						Calendar forYears = (Calendar) c1.clone();
						for (int y = c1.get(YEARS); y < c2.get(YEARS); y++) {
							forYears.set(YEARS, y);
							days -= forYears.getActualMaximum(DAYS);
						}
					} else if (c2.get(YEARS) < c1.get(YEARS)) {
						// The clone keeps c2's month and day; only the year is changed, so that
						// getActualMaximum gives that year's day count.
						Calendar forYears = (Calendar) c2.clone();
						for (int y = c2.get(YEARS); y < c1.get(YEARS); y++) {
							forYears.set(YEARS, y);
							days += forYears.getActualMaximum(DAYS);
						}
					}
					return new Long(days);
				}
				case YEARS: {
					long years = c1.get(YEARS) - c2.get(YEARS);
					return new Long(years);
				}
				case MONTHS: {
					// Month and day of month do not matter here. For example, month 0 of year Y
					// minus month 11 of year Y-1 gives 12 + 0 - 11 = 1.
					long months = (long) (c1.get(YEARS) - c2.get(YEARS)) * 12 + c1.get(MONTHS) - c2.get(MONTHS);
					return new Long(months);
				}
				default:
					return null;
			}
		}
		if (interval instanceof Number) {
			// intValue truncates, so an interval of 2.7 moves back 2 units.
			int dateValue = ((Number) interval).intValue();
			Calendar result = (Calendar) c1.clone();
			switch (field) {
				case YEARS: result.add(YEARS, -dateValue); return result;
				case MONTHS: result.add(MONTHS, -dateValue); return result;
				case DAYS: result.add(DAYS, -dateValue); return result;
				default: return null;
			}
		}
		return null;
	}

	public final static Double toDoubleOrNull(double d) {
		if (Double.isNaN(d))
			return null;
		return new Double(d);
	}
	
	public final static Double floatToDoubleOrNull(float f) {
		if (Float.isNaN(f))
			return null;
		return new Double(f);
	}
	
	public final static Float doubleToFloatOrNull(double d) {
		if (Double.isNaN(d))
			return null;
		return new Float((float) d);
	}
	
	public final static Float floatOrNull(float f) {
		if (Float.isNaN(f))
			return null;
		return new Float(f);
	}

	/**
	 * Takes the digits before the first dot, e.g. "3.1.4" gives 2. A string with no dot or
	 * starting with a dot, or non-numeric text, gives null.
	 */
	public static Number previousMajor(String version) {
		if (version != null) {
			int dotAt = version.indexOf('.');
			if (dotAt > 0)
				try {
					long major = Long.parseLong(version.substring(0, dotAt));
					return new Long(major - 1);
				} catch (NumberFormatException e) {}
		}
		return null;
	}

	public static Number previousMinor(String version) {
		if (version != null) {
			int dot = version.indexOf('.');
			int dotAfter = version.lastIndexOf('.');
			if (dot >= 0 && dotAfter > dot) {
				try {
					long m1 = Long.parseLong(version.substring(dot + 1, dotAfter));
					return new Long(m1 - 1);
				} catch (NumberFormatException e) {}
			}
		}
		return null;
	}

	/**
	 * Parses after the last dot, e.g. "3.1.4" gives 3 and "3.1" gives 0.
	 */
	public static Number previousPatch(String version) {
		if (version != null) {
			int dot = version.lastIndexOf('.');
			if (dot > 0) {
				try {
					long m1 = Long.parseLong(version.substring(dot + 1));
					return new Long(m1 - 1);
				} catch (NumberFormatException e) {}
			}
		}
		return null;
	}
	
	/**
	 * Both bounds are inclusive. A NaN value fails both comparisons and gives false.
	 */
	public static boolean isInRange(Number actualNumber, double min, double max) {
		if (actualNumber == null)
			return false;
		double actual = actualNumber.doubleValue();
		return actual >= min && actual <= max;
	}
	
	/**
	 * NaN is not equal to 0.0, so a NaN value counts as non-zero.
	 */
	public static boolean isNonZero(Number number) {
		if (number == null || number.doubleValue() == 0.0)
			return false;
		return true;
	}

	/**
	 * Either operand null gives false.
	 */
	public static boolean isLessThan(Object a, Object b) {
		if (a == null)
			return false;
		if (b == null)
			return false;
		// Calendar.before is true only when b is also a Calendar and is later, so a Calendar
		// compared with a Number gives false without logging.
		if (a instanceof Calendar)
			return ((Calendar) a).before(b);
		try {
			return ((Number) a).doubleValue() < ((Number) b).doubleValue();
		} catch (ClassCastException e) {
			// Both operands are non-null at this point, so getClass cannot fail inside the
			// handler.
			Log.error(Log.callerSignature(null, "a", a, "b", b) + ": types not comparable (<): " + a.getClass().getName() + ", " + b.getClass().getName());
			return false;
		}
	}

	public static boolean isLessOrEqual(Object a, Object b) {
		if (a == null)
			return false;
		if (b == null)
			return false;
		if (a instanceof Calendar)
			return !((Calendar) a).after(b);
		try {
			return ((Number) a).doubleValue() <= ((Number) b).doubleValue();
		} catch (ClassCastException e) {
			Log.error(Log.callerSignature(null, "a", a, "b", b) + ": types not comparable (<=): " + a.getClass().getName() + ", " + b.getClass().getName());
			return false;
		}
	}

	/**
	 * Calendar and Number handling is the same as in isLessThan.
	 */
	public static boolean isGreaterThan(Object a, Object b) {
		if (a == null)
			return false;
		// Here a non-null a counts as greater than a null b, whereas isLessThan and isLessOrEqual
		// return false for a null operand.
		if (b == null)
			return a != null;
		if (a instanceof Calendar)
			return ((Calendar) a).after(b);
		try {
			return ((Number) a).doubleValue() > ((Number) b).doubleValue();
		} catch (ClassCastException e) {
			Log.error(Log.callerSignature(null, "a", a, "b", b) + "types not comparable (>): " + a.getClass().getName() + ", " + b.getClass().getName());
			return false;
		}
	}

}
