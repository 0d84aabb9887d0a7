package com.calbetra.core;

import java.awt.Component;

/**
 * A command of a target's command set, as the constants of an enum. Each set tells by one of its
 * methods whether a command name is its own, and carries the command out on the target by another;
 * the dispatchers (see {@link ActionDispatcher}) find both methods by their parameters.
 */
public interface ActionCommand {

	/** Whether this command answers to the name for the target. */
	default boolean isApplicable(String command, CommandTarget target) {
		return false;
	}

	/** Carries the command out on the target; false when it does not apply to the target. */
	default <T extends CommandTarget> boolean dispatch(T target, Component source, String command,
			CommandTarget.Arguments arguments) {
		return false;
	}

	default boolean matches(String command, ActionTarget target) {
		return false;
	}

	default String getCommand() {
		return null;
	}

	default <T extends ActionTarget> boolean execute(T target, Component source, String command, ActionTarget.Context context) {
		return false;
	}

	default <T extends CommandTarget> boolean dispatch(java.lang.Object value, java.awt.Component component, java.lang.String text, com.calbetra.core.CommandTarget.Arguments arguments) {
		return false;
	}
}
