/*
 * A JTextArea subtype; calling fitToWidth leaves its text and size as they are.
 */
package com.calbetra.swing;

public class MessageTextArea extends javax.swing.JTextArea {

	public void fitToWidth(int index) {
		
	}
}
