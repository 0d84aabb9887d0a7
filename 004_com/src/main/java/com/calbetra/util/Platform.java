package com.calbetra.util;

public final class Platform {

	private Platform() {
	}

	public static int findIllegalChar(java.lang.String text) {
		return 0;
	}

	public static char findInvalidChar(java.lang.String text) {
		return 0;
	}

	public static java.lang.Object getFileSeparator() {
		return null;
	}

	public static boolean getOperatingSystem() {
		return false;
	}

	public static final java.lang.Object OperatingSystem = null;

	public static void openFile(java.lang.String text) {
		
	}

	public static java.lang.String getIconPath(java.lang.String text, int index, boolean flag) {
		return null;
	}

	public static boolean isZoomSupported() {
		return false;
	}

	public static java.lang.String resourcePath(java.lang.String text, int index, boolean flag) {
		return null;
	}

	public static boolean isMobile() {
		return false;
	}

	public static javax.swing.Icon getWarningIcon() {
		return null;
	}

	public static java.lang.String resolveIconPath(java.lang.String text, int index, boolean flag) {
		return null;
	}

	public static javax.swing.Icon getErrorIcon() {
		return null;
	}

	public static javax.swing.Icon getHintIcon() {
		return null;
	}

	public static void openUrl(java.lang.String text) {
		
	}

	public static java.lang.String iconPath(java.lang.String text, int index, boolean flag) {
		return null;
	}

	public static boolean isHighDpi() {
		return false;
	}

	public static int maxFileNameLength() {
		return 0;
	}

	public static javax.swing.JFileChooser createFileChooser() {
		return null;
	}

	public static java.lang.Object getSettingsFileSuffix() {
		return null;
	}

	public enum OperatingSystem {
		MACOS, WINDOWS
	}

	public static void open(java.lang.Object value) {
		
	}
}
