package com.calbetra.fk.impl.controller.print;

import com.calbetra.fk.api.ui.forms.PrintOrExportCommand;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;
import com.calbetra.model.adapter.response.PrintAction;

import java.util.List;

/**
 * The print or export command of a print action: official or draft, to the printer or to PDF, of
 * all forms of the document's main print sequence.
 */
public class PrintActionCommand implements PrintOrExportCommand {

	private final PrintAction action;

	public PrintActionCommand(PrintAction action) {
		this.action = action;
	}

	@Override
	public boolean isOfficial() {
		return action.isSet("official");
	}

	@Override
	public boolean isValidationRequired() {
		return action.isSet("official");
	}

	@Override
	public Object getOutputMode() {
		return isPdf() ? "pdf" : "print";
	}

	@Override
	public PrintSequenceNode getPrintSequence() {
		return null;
	}

	@Override
	public List<String> getFormIds() {
		return null;
	}

	@Override
	public Object getOptions() {
		return action.getParameters();
	}

	@Override
	public Boolean isPdf() {
		return action.isSet("pdf");
	}
}
