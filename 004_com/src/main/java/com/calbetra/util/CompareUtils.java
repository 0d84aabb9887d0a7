package com.calbetra.util;

public final class CompareUtils {

	private CompareUtils() {
	}

	public static java.lang.Object cast(com.calbetra.swing.controller.ActionContext actionContext, java.lang.Class<com.calbetra.swing.controller.AbstractController> classValue) {
		return null;
	}

	public static boolean hasChanged(java.lang.Object value, java.lang.Object value2) {
		return false;
	}
}
