package com.calbetra.forms.settings;

public interface PrintDefaults {

	default com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence(java.lang.String text) {
		return null;
	}

	default boolean ignorePageConditionsInDraftMode() {
		return false;
	}
}
