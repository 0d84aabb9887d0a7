package com.calbetra.forms.fieldlocations;

public enum Purpose {
	CONTENT,
	IMPORTED_VALUE,
	RULES;
}
