/*
 * A scope of contexts that has a single value, GLOBAL.
 */
package com.calbetra.data;

public enum ContextScope {
	GLOBAL;
}
