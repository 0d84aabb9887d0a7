package com.calbetra.swing;

public class ScrollablePanel extends javax.swing.JPanel {

	private javax.swing.JPanel viewportView;


	public void setViewportView(javax.swing.JPanel jPanel) {
		this.viewportView = jPanel;
	}

	public javax.swing.JViewport getViewport() {
		return null;
	}
}
