/*
 * Static logging facility with two channels. Debug output goes to System.out only when logging is
 * enabled and the message's category bit is set in the category mask; it carries an optional
 * timestamp and a category label. Errors and fatal errors always go to System.err with a
 * timestamp, and the fatal ones end the process. Named timing sections measure the milliseconds
 * between start and finish, and caller helpers read the running method's name from the stack,
 * using a depth measured once at class load.
 */
package com.calbetra.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class provides methods to log such things as error messages.
 */
public class Log {
    /**
     * Counts the frames up to and including the first frame of this class, as seen from the static
     * initializer; callerName adds its level argument to this count to index the stack.
     */
    private static final int callerDepth;
    static {
        // Find the depth of this class's frame in the stack trace.  Used
        // for callerMethod and callerName implementations.
        int callerFrame = 0;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            callerFrame++;
            // Counting stops at the first Log frame, so frames above the initializer are not
            // included.
            if (element.getClassName().equals(Log.class.getName())) {
                break;
            }
        }
        callerDepth = callerFrame;
    }

    // Log categories (bit flags)
    public final static int MEMORY = 1;
    public final static int TIMER = 2;
    public final static int CACHE = 4;
    public final static int EXPRESSIONS = 8;
    public final static int PRINTING = 16;
    public final static int LOOKUP = 32;
    public final static int SHADOW = 64;
    public final static int NOTFOUNDID = 128;
    public final static int RELATION = 256;
    public final static int PRINTSELECTEDFINAL = 512;
    /**
     * ALL has every bit set. A message logged at ALL passes whenever the mask is nonzero, and a
     * mask of ALL admits every category.
     */
    public final static int ALL = 0xffffffff;
    public final static int NONE = 0x0;

    /**
     * Names are ordered by bit position: entry i names the flag 1 << i, so index 3 is EXPRESSIONS,
     * whose value is 8.
     */
    public final static String[] CATEGORY_NAMES = { "MEMORY", "TIMER", "CACHE",
        "EXPRESSIONS", "PRINTING", "LOOKUP", "SHADOW", "NOTFOUNDID", "RELATION", "PRINTSELECTEDFINAL" };

    private static boolean enabled = false;
    private static boolean timestamped = true;
    private static boolean timing = false;
    /**
     * Starts as NONE, so even after setEnabled(true) nothing reaches System.out until a mask is
     * set.
     */
    private static int categoryMask = NONE;

    private static Date sectionStart;
    private static String currentSection = null;

    /**
     * Short date with medium time in the default locale, used for every timestamp prefix.
     */
    private static DateFormat timestampFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

    private Log() {
        // make sure to keep this class uninstantiable
    }

    public static String timestamp() {
        return timestampFormat.format(new Date());
    }

    public static void info(String msg) {
    	// Category ALL matches any nonzero mask, but categoryName gives it the DEBUG label.
    	log(ALL, msg);
    }
    /** As info. */
    public static void warning(String msg) {
        info(msg);
    }

    /** As info. */
    public static void warn(String msg) {
        info(msg);
    }

    /** As info. */
    public static void logMessage(String msg) {
        info(msg);
    }

    public static void log(int category, String message) {
    	logAt(category, message, null);
    }

    public static void logThrowable(Throwable t) {
        logThrowableAt(ALL, t);
    }

    public static void logThrowableAt(int category, Throwable t) {
        logAt(category, "EXCEPTION STACK TRACE", t);
    }

    public static void logWithCause(String message, Throwable t) {
        logAt(ALL, message, t);
    }

    public static void logAt(int category, String message, Throwable cause) {
        // Both the enabled switch and a shared bit are needed. For example, mask 6 (TIMER|CACHE)
        // lets a CACHE message through and drops a MEMORY one.
        if (enabled && (categoryMask & category) != 0) {
            // The timestamp prefix is written only when the timestamped flag is set.
            System.out.println((timestamped ? timestamp() + " - " : "") + categoryName(category) + message);
            if (cause != null) {
                cause.printStackTrace(System.out);
            }
        }
    }

    public static void error(String s) {
        // Errors ignore the enabled flag, the category mask and the timestamped setting.
        System.err.println(timestamp() + " - ERROR: " + s);
    }

    public static void errorThrowable(Throwable t) {
        System.err.println(timestamp() + " - ERROR: EXCEPTION STACK TRACE");
        t.printStackTrace(System.err);
    }
    /** As errorThrowable. */
    public static void logException(Throwable t) {
        errorThrowable(t);
    }

    /** As errorThrowable. */
    public static void exception(Throwable t) {
        errorThrowable(t);
    }

    /** As errorThrowable. */
    public static void logFailure(Throwable t) {
        errorThrowable(t);
    }

    /** As errorThrowable. */
    public static void logSqlError(Throwable t) {
        errorThrowable(t);
    }

    public static void errorWithCause(String s, Throwable cause) {
        System.err.println(timestamp() + " - ERROR: " + s);
        cause.printStackTrace(System.err);
    }

    public static void fatal(String message) {
        System.err.println(timestamp() + " - ERROREXIT: " + message);
        // Status 1 ends the whole JVM, so the caller's remaining code never runs.
        System.exit(1);
    }

    public static void fatalThrowable(Throwable throwable) {
        System.err.println(timestamp() + " - ERROREXIT: " + "EXCEPTION STACK TRACE");
        // The no-argument printStackTrace writes to System.err, the same stream as the message
        // line.
        throwable.printStackTrace();
        System.exit(1);
    }


    public static boolean isEnabled() {
    	return enabled;
    }

    private static String categoryName(int category) {
        // Categories are matched by exact value. A combined mask such as 3, ALL, and the
        // NOTFOUNDID, RELATION and PRINTSELECTEDFINAL flags all fall through to the DEBUG label.
        if (category == MEMORY) {
            return "MEMORY: ";
        }

        if (category == TIMER) {
            // With no colon here, start and finish produce lines such as "TIMER-START: load".
            return "TIMER-";
        }

        if (category == CACHE) {
            return "CACHE: ";
        }

        if (category == EXPRESSIONS) {
            return "EXPRESSIONS: ";
        }

        if (category == PRINTING) {
            return "PRINTING: ";
        }

        if (category == LOOKUP) {
            return "LOOKUP: ";
        }

        if (category == SHADOW) {
            return "SHADOW: ";
        }

        return "DEBUG: ";
    }

    public static void start(String section) {
        // An open section is finished first, so sections never nest and a second start reports the
        // first section's time.
        if (currentSection != null)
            finish();
        log(Log.TIMER, "START: " + section);
        currentSection = section;
        sectionStart = new Date();
    }

    public static void setEnabled(boolean b) {
    	enabled = b;
    }

    public static void setTiming(boolean b) {
    	timing = b;
    }

    public static boolean isTiming() {
        return timing;
    }

    public static void setCategoryMask(int mask) {
    	categoryMask = mask;
    }

    public static int getCategoryMask() {
        return categoryMask;
    }

    public static boolean isCategoryEnabled(int category) {
        if (enabled && (categoryMask & category) != 0) {
            return true;
        }
        return false;
    }
    /** As isCategoryEnabled. */
    public static boolean isFlagSet(int category) {
        return isCategoryEnabled(category);
    }

    /** As isCategoryEnabled. */
    public static boolean isLogFlagSet(int category) {
        return isCategoryEnabled(category);
    }

    /** As isCategoryEnabled. */
    public static boolean isLoggable(int category) {
        return isCategoryEnabled(category);
    }

    /** As isCategoryEnabled. */
    public static boolean isLevelEnabled(int category) {
        return isCategoryEnabled(category);
    }

    public static void setAll(boolean b) {
        if (b) {
            categoryMask = ALL;
            enabled = true;
        } else {
            categoryMask = NONE;
            enabled = false;
        }
    }

    public static void finish() {
        Date sectionFinish = new Date();
        // Needs a prior start, which sets sectionStart. Elapsed time is a millisecond difference;
        // for example, a start at 1000 ms and a finish at 1750 ms logs 750 msec.
        log(Log.TIMER, "FINISH: " + currentSection + "(time elapsed: "
                + (sectionFinish.getTime() - sectionStart.getTime()) + " msec)");
        // Clearing the section lets the next start skip the implicit finish.
        currentSection = null;
    }

    public static boolean isTimestamped() {
		return timestamped;
	}

	public static void setTimestamped(boolean b) {
		timestamped = b;
	}

    /**
     * Gets the currently running method name only.
     */
    public static String callerMethod() {
        return callerName(1, false, null);
    }

    /**
     * Gets the calling method name only, for a particular stack frame level
     * above this call.
     */
    public static String callerMethodAt(int caller) {
        // callerMethodAt(0) gives the same result as callerMethod, and each added level moves one
        // frame further up the stack.
        return callerName(caller + 1, false, null);
    }

    /**
     * Gets the calling method name for a particular stack frame level
     * above this call, optionally prefixed with the class name.
     */
    protected static String callerName(int caller, boolean includeClass, Object object) {
        try {
            StringBuffer buf = new StringBuffer();
            // Index callerDepth is the frame just above callerName, given the same stack shape as
            // in the static initializer, so level 1 reaches the method that called the public
            // helper. A level past the end of the stack throws and is caught below.
            StackTraceElement element = Thread.currentThread().getStackTrace()[callerDepth + caller];
            if (includeClass) {
                // A non-null object supplies its runtime class, which may be a subclass of the
                // class that declares the running method.
                buf.append(object != null  ? object.getClass().getName() : element.getClassName()).append('.');
            }
            buf.append(element.getMethodName());
            return buf.toString();
        } catch (Exception e) {
            // Any failure is logged to System.err and becomes a null result.
            errorWithCause(Log.class.getName() + ".getCallerMethodAndClassName", e);
            return null;
        }
    }

    /**
     * Returns callerName + "(" + "param=value, param=value, ..." + ")". Pairs up the varargs
     * as names and values.
     */
    public static String callerSignature(Object object, Object... args) {
        try {
            StringBuffer buf = new StringBuffer(callerName(1, true, object)).append('(');
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    // Even positions are names and odd ones are values. For example, ("id", 7,
                    // "ok", null) appends id=7, ok=null, and an unpaired last name ends as
                    // "name=".
                    if (i % 2 == 0) {
                        if (i > 0) {
                            buf.append(", ");
                        }
                        buf.append(args[i]).append("=");
                    } else {
                        buf.append(formatValue(args[i]));
                    }
                }
            }
            buf.append(')');
            return buf.toString();
        } catch (Exception e) {
            errorWithCause(Log.class.getName() + ".getCallerSignature", e);
            return null;
        }
    }

    protected static String formatValue(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof Calendar) {
            // Calendars are shown as day.month.year in the default locale, with a new formatter
            // built on each call.
            return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(((Calendar) value).getTime());
        } else {
            return String.valueOf(value);
        }
    }

    protected static <T> String formatArray(T[] arrayValue) {
        // A null array prints as null. Elements use their own toString and are joined by a comma
        // and a space, giving for example [a, b].
        if (arrayValue == null) {
            return "null";
        }
        StringBuffer buf = new StringBuffer().append('[');
        for (int i = 0; i < arrayValue.length; i++) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(arrayValue[i]);
        }
        buf.append(']');
        return buf.toString();
    }
}
