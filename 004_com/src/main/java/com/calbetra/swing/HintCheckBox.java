package com.calbetra.swing;

public class HintCheckBox extends javax.swing.JCheckBox {

	public void setInhibitEdition(boolean flag) {
		
	}

	public void setDipId(java.lang.String text) {
		
	}
}
