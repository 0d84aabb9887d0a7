package com.calbetra.core;

import java.awt.Component;

/**
 * Finds and carries out the commands of a command set, as {@link ActionDispatcher} does.
 */
public final class ActionSupport {

	private ActionSupport() {
	}

	public static ActionCommand findCommand(Object target, ActionCommand[] commands, String command) {
		return ActionDispatcher.find(target, commands, command);
	}

	public static ActionCommand findAction(Object target, ActionCommand[] commands, String command) {
		return ActionDispatcher.find(target, commands, command);
	}

	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	/** The arguments of an action: the values after their names, given as name, value, name, value ... */
	public static ActionHandler.Params createParams(Object... namesAndValues) {
		ActionHandler.Params params = new ActionHandler.Params();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
		}
		return params;
	}
}
