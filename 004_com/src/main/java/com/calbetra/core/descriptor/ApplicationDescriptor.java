/*
 * Describes an application: its dialog and import-transfer configuration, the ids of its wizards,
 * and its properties by key.
 */
package com.calbetra.core.descriptor;

public interface ApplicationDescriptor {

	com.calbetra.dialogs.jaxb.DialogConfigNode getDialogConfig();

	com.calbetra.importtransfer.jaxb.ImportTransferConfig getImportTransferConfig();

	java.util.List<java.lang.String> getWizardIds();

	java.lang.String getProperty(java.lang.String text);
}
