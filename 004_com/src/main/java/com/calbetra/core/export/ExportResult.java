package com.calbetra.core.export;

import com.calbetra.core.Configuration;

/**
 * A configuration bean an export writes as XML; it carries no properties of its own.
 */
public interface ExportResult extends Configuration {

	@Override
	default String getProperty(String key) {
		return null;
	}
}
