/*
 * A column that exposes an action id.
 */
package com.calbetra.swing.table;

public interface ActionColumn {

	java.lang.String getActionId();
}
