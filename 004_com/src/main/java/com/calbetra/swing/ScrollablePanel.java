/*
 * A JPanel that keeps a viewport view panel; getViewport returns null, not a JViewport.
 */
package com.calbetra.swing;

public class ScrollablePanel extends javax.swing.JPanel {

	private javax.swing.JPanel viewportView;


	public void setViewportView(javax.swing.JPanel panel) {
		this.viewportView = panel;
	}

	public javax.swing.JViewport getViewport() {
		return null;
	}
}
