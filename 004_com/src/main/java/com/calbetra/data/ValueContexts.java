/*
 * The built-in value contexts; GLOBAL is the only one.
 */
package com.calbetra.data;

public enum ValueContexts implements com.calbetra.data.ValueContext {
	GLOBAL;
}
