package com.calbetra.forms.print.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * What a print job prints: the ids of the forms, in their order.
 */
public class PrintInfo {

	private final List<String> formIds;

	public PrintInfo(List<String> formIds) {
		this.formIds = formIds == null ? new ArrayList<String>() : new ArrayList<String>(formIds);
	}

	public List<String> getFormIds() {
		return formIds;
	}
}
