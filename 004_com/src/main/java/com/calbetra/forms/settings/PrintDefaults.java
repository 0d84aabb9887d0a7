/*
 * Adds print settings to FormKeys, with defaults: no print sequence for any id, and page
 * conditions are not ignored in draft mode.
 */
package com.calbetra.forms.settings;

public interface PrintDefaults extends com.calbetra.forms.dialogs2.FormKeys {

	default com.calbetra.forms.printsequence.jaxb.PrintSequenceNode getPrintSequence(java.lang.String text) {
		return null;
	}

	default boolean ignorePageConditionsInDraftMode() {
		return false;
	}
}
