package com.calbetra.lang;

public final class ToStringSupport {

	private ToStringSupport() {
	}

	public static java.lang.String describe(com.calbetra.forms.dialogs.AbstractOpenLocationAction abstractOpenLocationAction, java.lang.Object[] objects) {
		return null;
	}
}
