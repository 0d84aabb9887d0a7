/*
 * A label whose constructor ignores the given text, so it starts out empty.
 */
package com.calbetra.forms.layout.swing.table;

public class HtmlLabel extends javax.swing.JLabel {

	public HtmlLabel(java.lang.String text) {
	}
}
