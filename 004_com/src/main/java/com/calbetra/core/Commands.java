package com.calbetra.core;

import java.awt.Component;

/**
 * Finds and carries out the commands of a command set, as {@link ActionDispatcher} does.
 */
public final class Commands {


	private Commands() {
	}

	public static ActionCommand find(Object target, ActionCommand[] commands, String command) {
		return ActionDispatcher.find(target, commands, command);
	}

	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	/** Arguments holding the one entry. */
	public static CommandTarget.Arguments arguments(String key, Object value) {
		CommandTarget.Arguments a = new CommandTarget.Arguments();
		a.put(key, value);
		return a;
	}
}
