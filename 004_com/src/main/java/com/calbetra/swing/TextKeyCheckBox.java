/*
 * A check box that records a text key, an HTML flag and accessibility info; its setters do not
 * touch the shown text.
 */
package com.calbetra.swing;

public class TextKeyCheckBox extends javax.swing.JCheckBox {

	private java.lang.String textKey;
	private boolean html;
	private com.calbetra.fk.api.model.AccessibilityInfo metaModel;


	public void setTextKey(java.lang.String text) {
		this.textKey = text;
	}

	public void setHtml(boolean flag) {
		this.html = flag;
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		this.metaModel = accessibilityInfo;
	}

	public void addInputValueListener(java.lang.Object value) {
		
	}
}
