package com.calbetra.prefs;

public interface PreferenceValues {

	/** A yes/no preference. */
	final class Flag {

		private Flag() {
		}

		/** The stored text as a flag ("true", "yes", "1"), or the default when nothing is stored. */
		public static boolean parse(java.lang.String value, boolean defaultValue) {
			return value == null || value.trim().length() == 0 ? defaultValue : com.calbetra.util.BooleanUtil.isTrue(value);
		}
	}
}
