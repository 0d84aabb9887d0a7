package com.calbetra.fk.api.ui.forms;

public interface PrintOrExportCommand {

	boolean isOfficial();

	boolean isValidationRequired();

	java.lang.Object getOutputMode();

	com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence();

	java.util.Map<com.calbetra.swing.HintCheckBox,com.calbetra.fk.api.importer.ImportCategory> getFormIds();

	java.lang.Object getOptions();

	Boolean isPdf();
}
