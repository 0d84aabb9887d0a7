/*
 * A check box that keeps an inhibit-edition flag and a dip id as set.
 */
package com.calbetra.swing;

public class HintCheckBox extends javax.swing.JCheckBox {

	private boolean inhibitEdition;
	private java.lang.String dipId;


	public void setInhibitEdition(boolean flag) {
		this.inhibitEdition = flag;
	}

	public void setDipId(java.lang.String text) {
		this.dipId = text;
	}
}
