package com.calbetra.logging;

/**
 * Something that logs under its own class.
 */
public interface Loggable {

	default org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}
}
