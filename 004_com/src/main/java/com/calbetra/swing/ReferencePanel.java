/*
 * Contract for a panel that refers to a PanelSpec and has a string id.
 */
package com.calbetra.swing;

public interface ReferencePanel {

	com.calbetra.swing.PanelSpec getPanelSpec();

	java.lang.String getId();
}
