package com.calbetra.core;

import java.awt.Component;

/**
 * Finds and carries out the commands of a frame's command set, as {@link ActionDispatcher} does,
 * and builds their arguments.
 */
public final class CommandRouter {

	private CommandRouter() {
	}

	public static ActionCommand find(Object target, ActionCommand[] commands, String command) {
		return ActionDispatcher.find(target, commands, command);
	}

	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	public static boolean route(Object target, ActionCommand[] commands, Component source, String command, Object arguments) {
		return ActionDispatcher.dispatch(target, commands, source, command, arguments);
	}

	public static ActionTarget.ActionArgs newArgs() {
		return new ActionTarget.ActionArgs();
	}

	/** Arguments holding the one entry. */
	public static ActionTarget.ActionArgs argsOf(String key, Object value) {
		ActionTarget.ActionArgs a = new ActionTarget.ActionArgs();
		a.put(key, value);
		return a;
	}
}
