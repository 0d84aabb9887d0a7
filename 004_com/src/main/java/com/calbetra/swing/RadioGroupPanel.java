/*
 * A panel holding a selected index: setSelectedIndex stores it unchecked and getSelectedIndex
 * returns it, 0 at first.
 */
package com.calbetra.swing;

public class RadioGroupPanel extends javax.swing.JPanel {

	private int selectedIndex;


	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void addInputValueListener(java.lang.Object printDialog) {
		
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
