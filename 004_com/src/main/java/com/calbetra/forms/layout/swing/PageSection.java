package com.calbetra.forms.layout.swing;

public class PageSection {

	public PageSection(int index, boolean flag) {
	}

	public void setPanel(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		
	}

	public com.calbetra.forms.swing.ScaledLayeredPanel getPanel() {
		return null;
	}

	public void setOrientation(int index) {
		
	}

	public java.lang.Object setHeader(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		return null;
	}

	public void readSection(org.w3c.dom.Element element) {
		
	}

	public void setFooter(com.calbetra.forms.swing.ScaledLayeredPanel scaledLayeredPanel) {
		
	}

	public void setInputsEnabled(boolean flag) {
		
	}

	public void scale(double value) {
		
	}
}
