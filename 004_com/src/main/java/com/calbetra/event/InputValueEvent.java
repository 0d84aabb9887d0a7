package com.calbetra.event;

public class InputValueEvent {

	public java.lang.Object getSource() {
		return null;
	}

	public InputValueEvent(com.calbetra.forms.casemanager.SearchCriterionPanel searchCriterionPanel, java.lang.Object value, java.lang.Object value2, java.lang.Object value3) {
	}
}
