/*
 * Gives a dialog id and whether each ContextFeature is visible and enabled.
 */
package com.calbetra.fk.api.ui.context;

public interface ContextInfo {

	java.lang.String getDialogId();

	boolean isVisible(com.calbetra.fk.api.ui.context.ContextFeature contextFeature);

	boolean isEnabled(com.calbetra.fk.api.ui.context.ContextFeature contextFeature);
}
