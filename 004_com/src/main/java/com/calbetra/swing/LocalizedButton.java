package com.calbetra.swing;

public class LocalizedButton extends javax.swing.JButton {

	public LocalizedButton(java.lang.String text) {
	}
}
