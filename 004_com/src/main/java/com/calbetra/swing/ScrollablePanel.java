package com.calbetra.swing;

public class ScrollablePanel extends javax.swing.JPanel {

	public void setViewportView(javax.swing.JPanel jPanel) {
		
	}

	public javax.swing.JViewport getViewport() {
		return null;
	}
}
