/*
 * A Swing panel that keeps the model id it is given.
 */
package com.calbetra.swing;

public class EnumInfoContent extends javax.swing.JPanel {

	private java.lang.String modelId;


	public void setModelId(java.lang.String text) {
		this.modelId = text;
	}
}
