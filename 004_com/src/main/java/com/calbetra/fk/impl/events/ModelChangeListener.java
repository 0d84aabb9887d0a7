package com.calbetra.fk.impl.events;

public interface ModelChangeListener {

	default org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	java.lang.String toString();
}
