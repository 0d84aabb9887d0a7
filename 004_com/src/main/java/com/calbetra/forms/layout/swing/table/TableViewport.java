/*
 * A viewport that stores an extra row height as a double.
 */
package com.calbetra.forms.layout.swing.table;

public class TableViewport extends javax.swing.JViewport {

	private double extraRowHeight;


	public void setExtraRowHeight(double value) {
		this.extraRowHeight = value;
	}
}
