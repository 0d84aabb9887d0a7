package com.calbetra.util;

/**
 * The error and debug log as the Schwyz forms call it: every call goes to {@link Log}, whose
 * category flags (Log.MEMORY, Log.TIMER, ... Log.PRINTSELECTEDFINAL) are the debug flags passed
 * here as ints.
 */
public final class ErrorLog {

    private static boolean dipIdsVisible = false;

    private ErrorLog() {
    }

    // plain messages, shown only while logging is enabled

    public static void log(String message) {
        Log.info(message);
    }

    public static void log(int category, String message) {
        Log.log(category, message);
    }

    public static void log(String message, Throwable t) {
        Log.logWithCause(message, t);
    }

    public static void log(Throwable t) {
        Log.errorThrowable(t);
    }

    /** As log. */
    public static void record(Throwable t) { log(t); }

    public static void info(String message) {
        Log.info(message);
    }

    public static void logInfo(String message) {
        Log.info(message);
    }

    public static void logMessage(String message) {
        Log.info(message);
    }

    public static void trace(String message) {
        Log.info(message);
    }

    public static void debug(String message) {
        Log.info(message);
    }

    public static void debug(int category, String message) {
        Log.log(category, message);
    }

    // warnings and errors, always shown

    public static void warn(String message) {
        Log.error("WARNING: " + message);
    }

    public static void warning(String message) {
        warn(message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message) {
        Log.error(message);
    }

    public static void error(Throwable t) {
        Log.errorThrowable(t);
    }

    public static void error(String message, Throwable t) {
        Log.errorWithCause(message, t);
    }

    public static void logError(String message) {
        Log.error(message);
    }

    public static void logError(String message, Throwable t) {
        Log.errorWithCause(message, t);
    }

    public static void logFailure(String message, Throwable t) {
        Log.errorWithCause(message, t);
    }

    public static void exception(Throwable t) {
        Log.errorThrowable(t);
    }

    public static void exception(String message, Throwable t) {
        Log.errorWithCause(message, t);
    }

    public static void logException(Throwable t) {
        Log.errorThrowable(t);
    }

    public static void logException(String message, Throwable t) {
        Log.errorWithCause(message, t);
    }

    public static void report(Throwable t) {
        Log.errorThrowable(t);
    }

    // switches and flags

    public static void setEnabled(boolean enabled) {
        Log.setEnabled(enabled);
    }

    public static void setLoggingEnabled(boolean enabled) {
        Log.setEnabled(enabled);
    }

    public static boolean isDebugEnabled() {
        return Log.isEnabled();
    }

    public static boolean isDebugMode() {
        return Log.isEnabled();
    }

    /**
     * Sets the mask of debug categories; 0 turns logging off.
     */
    public static void setDebugLevel(int mask) {
        Log.setCategoryMask(mask);
        Log.setEnabled(mask != 0);
    }

    public static boolean isEnabled(int category) {
        return Log.isCategoryEnabled(category);
    }

    public static boolean isFlagSet(int category) {
        return Log.isCategoryEnabled(category);
    }

    public static boolean isFlagEnabled(int category) {
        return Log.isCategoryEnabled(category);
    }

    public static boolean hasDebugFlag(int category) {
        return Log.isCategoryEnabled(category);
    }

    public static boolean isDebugFlagSet(int category) {
        return Log.isCategoryEnabled(category);
    }

    public static boolean isLevelEnabled(int category) {
        return Log.isCategoryEnabled(category);
    }

    /**
     * Whether the forms show the ids of their fields (a debug aid).
     */
    public static boolean isDipIdsVisible() {
        return dipIdsVisible;
    }

    public static void setDipIdsVisible(boolean visible) {
        dipIdsVisible = visible;
    }

    // timed sections

    public static void begin(String section) {
        Log.start(section);
    }

    public static void end() {
        Log.finish();
    }

    // message helpers

    /**
     * Names the calling method with its arguments, given as name/value pairs, e.g.
     * describe(this, "row", 3) gives "pkg.Class.method(row=3)".
     */
    public static String describe(Object object, Object... nameValues) {
        return signature(object, nameValues);
    }

    public static String formatContext(Object object, Object... nameValues) {
        return signature(object, nameValues);
    }

    /**
     * The name of the calling method, prefixed with the class of the given object.
     */
    public static String getLogger(Object object) {
        return signature(object);
    }

    /**
     * Same output as Log.callerSignature, for the method two frames above this one.
     */
    private static String signature(Object object, Object... nameValues) {
        StringBuffer buf = new StringBuffer(String.valueOf(Log.callerName(2, true, object))).append('(');
        if (nameValues != null) {
            for (int i = 0; i < nameValues.length; i++) {
                if (i % 2 == 0) {
                    if (i > 0) {
                        buf.append(", ");
                    }
                    buf.append(nameValues[i]).append("=");
                } else {
                    buf.append(Log.formatValue(nameValues[i]));
                }
            }
        }
        return buf.append(')').toString();
    }
}
