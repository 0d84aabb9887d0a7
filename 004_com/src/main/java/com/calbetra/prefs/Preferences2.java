package com.calbetra.prefs;

public final class Preferences2 {

	private Preferences2() {
	}

	public static com.calbetra.prefs.Preferences2 getInstance() {
		return null;
	}

	public static boolean getBoolean(java.lang.String text, boolean flag) {
		return false;
	}

	public static java.lang.String getString(java.lang.String text) {
		return null;
	}

	public static java.lang.String getLocalizedSetting(java.lang.String text, java.util.Locale locale) {
		return null;
	}

	public static java.lang.String getProperty(java.lang.String text) {
		return null;
	}

	public static java.lang.String resolveFile(java.lang.String text) {
		return null;
	}

	public static boolean isAutoStartWizard() {
		return false;
	}

	public static java.lang.String getLocalizedString(java.lang.String text, java.util.Locale locale) {
		return null;
	}

	public static java.awt.Dimension getDimension(java.lang.String text) {
		return null;
	}

	public static java.lang.String getIconName(java.lang.String text) {
		return null;
	}

	public static java.awt.Color getColor(java.lang.String text, java.awt.Color color) {
		return null;
	}

	public static java.lang.String getLocalizedProperty(java.lang.String text, java.util.Locale locale) {
		return null;
	}

	public static java.lang.String getSetting(java.lang.String text) {
		return null;
	}

	public static java.lang.String resolveFilePath(java.lang.String text) {
		return null;
	}

	public static java.lang.String get(java.lang.String text) {
		return null;
	}

	public static java.awt.Color getSeverityColor(java.lang.Object value) {
		return null;
	}
}
