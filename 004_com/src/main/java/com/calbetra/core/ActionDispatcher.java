package com.calbetra.core;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the command of a command set that answers to a name, and carries it out on a target.
 * <p>
 * A command set is an enum implementing {@link ActionCommand}. Each set has a method that takes
 * the command name and the target and tells whether the command answers to the name (a boolean
 * method of two parameters, the first a String), and a method that carries the command out (a
 * boolean method of four parameters: the target, the source component, the command name and the
 * arguments). The sets name these methods differently, so they are found by their parameters.
 */
public final class ActionDispatcher {

	private ActionDispatcher() {
	}

	/** The command of the set that answers to the name for the target, or null. */
	public static ActionCommand find(Object target, ActionCommand[] commands, String command) {
		for (ActionCommand c : commands) {
			Method m = method(c, 2);
			if (m != null && Boolean.TRUE.equals(call(m, c, command, target))) {
				return c;
			}
			if (m == null && c.isApplicable(command, target instanceof CommandTarget ? (CommandTarget) target : null)) {
				return c;
			}
		}
		return null;
	}

	public static ActionCommand lookup(Object target, ActionCommand[] commands, String command) {
		return find(target, commands, command);
	}

	/** Carries out the command that answers to the name; false when none does or it declines. */
	public static boolean dispatch(Object target, ActionCommand[] commands, Component source, String command,
			Object arguments) {
		ActionCommand c = find(target, commands, command);
		if (c == null) {
			return false;
		}
		Method m = method(c, 4);
		if (m == null) {
			return false;
		}
		return Boolean.TRUE.equals(call(m, c, target, source, command, arguments));
	}

	/** The boolean method of the command's enum with the given number of parameters. */
	private static Method method(ActionCommand c, int params) {
		Class<?> type = c instanceof Enum ? ((Enum<?>) c).getDeclaringClass() : c.getClass();
		Method found = null;
		for (Class<?> t = type; t != null && t != Object.class && t != Enum.class; t = t.getSuperclass()) {
			for (Method m : t.getDeclaredMethods()) {
				if (m.getReturnType() != boolean.class || m.getParameterCount() != params || Modifier.isStatic(m.getModifiers())
						|| Modifier.isAbstract(m.getModifiers()) && t != type) {
					continue;
				}
				Class<?>[] p = m.getParameterTypes();
				if (params == 2 && p[0] == String.class
						|| params == 4 && Component.class.isAssignableFrom(p[1]) && p[2] == String.class) {
					// a public method is the set's entry point; a protected one is a hook it calls
					if (found == null || Modifier.isPublic(m.getModifiers()) && !Modifier.isPublic(found.getModifiers())) {
						found = m;
					}
				}
			}
		}
		if (found != null) {
			found.setAccessible(true);
		}
		return found;
	}

	private static Object call(Method m, Object on, Object... args) {
		Class<?>[] p = m.getParameterTypes();
		for (int i = 0; i < args.length; i++) {
			if (args[i] != null && !p[i].isInstance(args[i])) {
				return Boolean.FALSE;
			}
		}
		try {
			return m.invoke(on, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new IllegalStateException(t);
		}
	}
}
