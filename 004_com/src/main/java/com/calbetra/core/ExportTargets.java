/*
 * Lists the built-in export files every document type knows; each constant keeps the default file
 * name its getFileName returns, fixed when the constant is made.
 */
package com.calbetra.core;

import com.calbetra.core.export.ExportTarget;

/**
 * The export files every document type knows.
 */
public interface ExportTargets {

	enum Builtin implements ExportTarget {
		FIELD_LOCATIONS_MAP("field-locations.xml"),
		DIALOGS_MAIN_SEQUENCE("dialogs-main-sequence.xml");

		private final String fileName;

		Builtin(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public String getFileName() {
			return fileName;
		}
	}
}
