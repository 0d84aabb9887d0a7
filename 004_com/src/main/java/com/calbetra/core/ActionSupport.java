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
}
