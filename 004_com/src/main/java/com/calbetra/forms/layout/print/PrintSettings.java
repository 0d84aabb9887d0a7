package com.calbetra.forms.layout.print;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What every printed page carries: whether the print time is printed, and in which pattern.
 */
public interface PrintSettings {

	AtomicBoolean PRINT_TIME = new AtomicBoolean(true);

	AtomicReference<String> TIMESTAMP_PATTERN = new AtomicReference<String>("dd.MM.yyyy HH:mm");

	static void setPrintTime(boolean printTime) {
		PRINT_TIME.set(printTime);
	}

	static boolean isPrintTime() {
		return PRINT_TIME.get();
	}

	static void setTimestampPattern(String pattern) {
		TIMESTAMP_PATTERN.set(pattern);
	}

	static String getTimestampPattern() {
		return TIMESTAMP_PATTERN.get();
	}
}
