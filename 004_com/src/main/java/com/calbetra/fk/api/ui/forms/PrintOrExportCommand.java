/*
 * Describes a print or export run: official and validation-required flags, an output mode, a print
 * sequence, form ids and options. isPdf returns a boxed Boolean, so it can be null.
 */
package com.calbetra.fk.api.ui.forms;

public interface PrintOrExportCommand {

	boolean isOfficial();

	boolean isValidationRequired();

	java.lang.Object getOutputMode();

	com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence();

	java.util.List<java.lang.String> getFormIds();

	java.lang.Object getOptions();

	Boolean isPdf();
}
