package com.calbetra.core;

import java.util.Properties;

/**
 * A configuration of a document type, read from its configuration files; sections group
 * properties by purpose.
 */
public interface Configuration {

	enum Section {
		WIZARD_MAPPINGS
	}

	/** The properties of a section, or null when the configuration has none. */
	default Properties getProperties(Section section) {
		return null;
	}

	java.lang.String getProperty(java.lang.String text);
}
