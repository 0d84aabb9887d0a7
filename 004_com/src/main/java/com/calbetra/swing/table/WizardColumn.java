/*
 * A column that exposes a wizard id.
 */
package com.calbetra.swing.table;

public interface WizardColumn {

	java.lang.String getWizardId();
}
