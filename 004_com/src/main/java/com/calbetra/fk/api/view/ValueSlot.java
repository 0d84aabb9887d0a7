/*
 * A slot identified by its name string.
 */
package com.calbetra.fk.api.view;

public interface ValueSlot {

	java.lang.String getName();
}
