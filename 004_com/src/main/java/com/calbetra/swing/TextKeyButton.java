/*
 * An IdentifiedButton that stores a text key and accessibility info; setting either leaves the
 * shown text unchanged.
 */
package com.calbetra.swing;

public class TextKeyButton extends com.calbetra.swing.IdentifiedButton {

	private java.lang.String textKey;
	private com.calbetra.fk.api.model.AccessibilityInfo metaModel;


	public void setTextKey(java.lang.String text) {
		this.textKey = text;
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		this.metaModel = accessibilityInfo;
	}
}
