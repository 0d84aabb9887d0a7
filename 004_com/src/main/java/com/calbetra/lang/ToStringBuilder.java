package com.calbetra.lang;

public final class ToStringBuilder {

	private ToStringBuilder() {
	}

	public static java.lang.String build(java.lang.Object value, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String build(java.lang.Object pagedFormView, java.lang.String text, java.lang.String text2, java.lang.String text3, int index) {
		return null;
	}

	public static boolean isDebugEnabled() {
		return false;
	}

	public static java.lang.String format(java.lang.Object configurableDialogButton, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String build(java.lang.Object instanceItemsSwitch, java.lang.String text, boolean flag) {
		return null;
	}

	public static java.lang.String build(java.lang.Object value) {
		return null;
	}
}
