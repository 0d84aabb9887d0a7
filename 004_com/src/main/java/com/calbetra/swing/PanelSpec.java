/*
 * Contract for a panel specification identified by a string spec id.
 */
package com.calbetra.swing;

public interface PanelSpec {

	java.lang.String getSpecId();
}
