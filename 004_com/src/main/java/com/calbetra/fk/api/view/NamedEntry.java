/*
 * An entry identified by its name string.
 */
package com.calbetra.fk.api.view;

public interface NamedEntry {

	java.lang.String getName();
}
