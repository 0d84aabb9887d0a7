package com.calbetra.text;

public interface StringUtility {

	java.lang.Object asString(java.lang.Object value);
}
