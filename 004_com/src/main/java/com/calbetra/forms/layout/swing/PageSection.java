/*
 * A section of a form page that receives its scaled layered panel, footer, orientation and input
 * flag through setters. Only the panel can be read back; reading and scaling the section change
 * nothing.
 */
package com.calbetra.forms.layout.swing;

public class PageSection {

	private com.calbetra.forms.swing.ScaledLayeredPanel panel;
	private int orientation;
	private com.calbetra.forms.swing.ScaledLayeredPanel footer;
	private boolean inputsEnabled;


	/**
	 * The index and the flag are not kept.
	 */
	public PageSection(int index, boolean flag) {
	}

	public void setPanel(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		this.panel = scaledLayeredPanel;
	}

	public com.calbetra.forms.swing.ScaledLayeredPanel getPanel() {
		return panel;
	}

	public void setOrientation(int index) {
		this.orientation = index;
	}

	/**
	 * Keeps no header and always returns null.
	 */
	public java.lang.Object setHeader(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		return null;
	}

	public void readSection(org.w3c.dom.Element element) {
		
	}

	public void setFooter(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		this.footer = scaledLayeredPanel;
	}

	public void setInputsEnabled(boolean flag) {
		this.inputsEnabled = flag;
	}

	public void scale(double value) {
		
	}
}
