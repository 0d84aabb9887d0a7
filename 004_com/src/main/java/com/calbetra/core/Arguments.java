/*
 * Marker interfaces only; CommandTarget.Arguments implements the nested Argument.
 */
package com.calbetra.core;

public interface Arguments {

	interface Argument {
	}
}
