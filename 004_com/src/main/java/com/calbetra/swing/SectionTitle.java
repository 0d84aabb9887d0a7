package com.calbetra.swing;

public class SectionTitle extends javax.swing.JLabel {

	/** Shows the title's text. */
	public void setValue(String text) {
		setText(text);
	}
}
