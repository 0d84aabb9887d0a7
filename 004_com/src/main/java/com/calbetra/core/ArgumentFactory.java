package com.calbetra.core;

/**
 * Builds command arguments.
 */
public final class ArgumentFactory {

	private ArgumentFactory() {
	}

	/** Arguments holding the one entry. */
	public static CommandTarget.Arguments create(String key, Object value) {
		CommandTarget.Arguments a = new CommandTarget.Arguments();
		a.put(key, value);
		return a;
	}
}
