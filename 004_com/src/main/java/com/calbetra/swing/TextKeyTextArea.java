package com.calbetra.swing;

public class TextKeyTextArea extends javax.swing.JTextArea {

	public void setTextKey(java.lang.String text) {
		
	}

	public void setMetaModel(java.lang.Object value) {
		
	}
}
