package com.calbetra.util;

/**
 * Makes objects of classes named in the configuration.
 */
public final class ReflectionUtil {

	private ReflectionUtil() {
	}

	/** A new object of the named class, made by its constructor without arguments. */
	public static Object newInstance(java.lang.String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Can't make " + className, e);
		}
	}
}
