package com.calbetra.core;

import java.awt.Component;
import java.util.Map;

/**
 * Finds and carries out a desktop's commands, as {@link ActionDispatcher} does, and builds their
 * arguments.
 */
public final class CommandSwitchboard {

	private CommandSwitchboard() {
	}

	public static ActionCommand find(Object target, ActionCommand[] commands, String command) {
		return ActionDispatcher.find(target, commands, command);
	}

	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	public static CommandTarget.Arguments createArguments() {
		return new CommandTarget.Arguments();
	}

	/** Arguments holding the one entry. */
	public static CommandTarget.Arguments createArguments(String key, Object value) {
		CommandTarget.Arguments a = new CommandTarget.Arguments();
		a.put(key, value);
		return a;
	}

	/** The argument of that name, or null when there are no arguments. */
	public static Object getArgument(Map<String, Object> arguments, String key) {
		return arguments == null ? null : arguments.get(key);
	}
}
