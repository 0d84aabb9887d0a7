/*
 * An abstract label with a value context; its model-id, node-description, focus and remap methods
 * return null or false, or do nothing, in this class.
 */
package com.calbetra.swing;

public abstract class ModelLabel extends javax.swing.JLabel {

	private java.lang.String valueContext;


	public java.lang.Object assignModelId(java.lang.String text) {
		return null;
	}

	public void setValueContext(java.lang.String text) {
		this.valueContext = text;
	}

	public org.slf4j.Logger getLogger() {
		// Looked up on each call by the runtime class.
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.Object describeNode() {
		return null;
	}

	public boolean acceptsFirstFocus() {
		return false;
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}
}
