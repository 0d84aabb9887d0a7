package com.calbetra.util;

/**
 * Comparisons and checked casts.
 */
public final class CompareUtils {

	private CompareUtils() {
	}

	/** The value as the type, or null when it is not one. */
	public static <T> T cast(Object value, Class<T> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/** Whether the new value differs from the old one (null equals null). */
	public static boolean hasChanged(Object oldValue, Object newValue) {
		return oldValue == null ? newValue != null : !oldValue.equals(newValue);
	}

	/** The value, or the default when the value is null. */
	public static <T> T defaultIfNull(T value, T dflt) {
		return value != null ? value : dflt;
	}
}
