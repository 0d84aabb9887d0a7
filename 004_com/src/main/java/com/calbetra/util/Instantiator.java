package com.calbetra.util;

import com.calbetra.swing.IParameterizablePanel;

import org.slf4j.LoggerFactory;

/**
 * Makes the panels a mapping names by class.
 */
public final class Instantiator {

	private Instantiator() {
	}

	/** A new panel of the named class, or null when it can't be made. */
	public static IParameterizablePanel instantiate(String className) {
		try {
			return (IParameterizablePanel) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			LoggerFactory.getLogger(Instantiator.class).error("Can't make panel {}", className, e);
			return null;
		}
	}
}
