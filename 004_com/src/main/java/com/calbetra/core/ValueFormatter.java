package com.calbetra.core;

public interface ValueFormatter {

	default java.lang.String format(java.lang.Object value, java.util.Locale locale, java.lang.Object value2) {
		return null;
	}

	default java.lang.Object getVoucherBuilder() {
		return null;
	}
}
