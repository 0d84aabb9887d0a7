/*
 * A scope of values that has a single value, GLOBAL.
 */
package com.calbetra.data;

public enum ValueScope {
	GLOBAL;
}
