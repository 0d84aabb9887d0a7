/*
 * An import category with a localized label, a dialog id, field keys, and flags for whether it is
 * selectable and preselected.
 */
package com.calbetra.fk.api.importer;

public interface ImportCategory {

	java.lang.String getLabel(java.util.Locale locale);

	boolean isPreselected();

	boolean isSelectable();

	java.lang.String getDialogId();

	java.util.Collection<java.lang.String> getFieldKeys();
}
