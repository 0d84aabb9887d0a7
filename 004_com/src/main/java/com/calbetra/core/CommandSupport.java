package com.calbetra.core;

import java.awt.Component;

/**
 * Finds and carries out the application's commands, as {@link ActionDispatcher} does.
 */
public final class CommandSupport {

	private CommandSupport() {
	}

	public static Command find(Object target, Command[] commands, String command) {
		return (Command) ActionDispatcher.find(target, commands, command);
	}

	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	/** Arguments holding the one entry. */
	public static CommandTarget.Arguments argumentsOf(String key, Object value) {
		CommandTarget.Arguments a = new CommandTarget.Arguments();
		a.put(key, value);
		return a;
	}
}
