/*
 * A text area that records a text key and a meta model of any type, without changing its text.
 */
package com.calbetra.swing;

public class TextKeyTextArea extends javax.swing.JTextArea {

	private java.lang.String textKey;
	private java.lang.Object metaModel;


	public void setTextKey(java.lang.String text) {
		this.textKey = text;
	}

	public void setMetaModel(java.lang.Object value) {
		this.metaModel = value;
	}
}
