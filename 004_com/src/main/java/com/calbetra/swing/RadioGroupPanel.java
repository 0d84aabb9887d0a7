package com.calbetra.swing;

public class RadioGroupPanel extends javax.swing.JPanel {

	public void setSelectedIndex(int index) {
		
	}

	public void addInputValueListener(com.calbetra.forms.print.PrintDialog printDialog) {
		
	}

	public int getSelectedIndex() {
		return 0;
	}
}
