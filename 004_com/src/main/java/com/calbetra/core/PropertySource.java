/*
 * Declares a lookup of a text property by its key.
 */
package com.calbetra.core;

public interface PropertySource {

	java.lang.String getProperty(java.lang.String text);
}
