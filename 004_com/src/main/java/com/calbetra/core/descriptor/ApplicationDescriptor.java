package com.calbetra.core.descriptor;

public interface ApplicationDescriptor {

	com.calbetra.dialogs.jaxb.DialogConfigNode getDialogConfig();

	com.calbetra.importtransfer.jaxb.ImportTransferConfig getImportTransferConfig();

	java.util.List<java.lang.String> getWizardIds();

	boolean getProperty(java.lang.String text);
}
