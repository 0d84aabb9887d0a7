/*
 * A data scope that has a single value, GLOBAL.
 */
package com.calbetra.data;

public enum DataScope {
	GLOBAL;
}
