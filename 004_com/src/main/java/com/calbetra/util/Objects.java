package com.calbetra.util;

public final class Objects {

	private Objects() {
	}

	public static void updateRanges(java.util.List<com.calbetra.forms.layout.swing.FormPage> list, java.util.List<java.lang.Integer> list2, java.util.List<java.lang.Integer> list3) {
		
	}

	public static int mapIndex(int index, java.util.List<java.lang.Integer> list, java.util.List<java.lang.Integer> list2) {
		return 0;
	}

	public static boolean equal(boolean flag, java.lang.String text) {
		return false;
	}

	public static com.calbetra.fk.api.data.DataContext getScopedValue(java.lang.Object value, com.calbetra.data.Scope scope) {
		return null;
	}
}
