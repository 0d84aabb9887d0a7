package com.calbetra.desktop.attachments.renderers;

public class DefaultTabDecorator implements com.calbetra.desktop.attachments.renderers.TabDecorator {

	private java.lang.String label;


	public java.awt.Component createTabComponent(com.calbetra.desktop.attachments.gui.DecoratedTabbedPane decoratedTabbedPane, java.lang.String text, javax.swing.Icon icon, int index) {
		return null;
	}

	public void setLabel(java.lang.String text) {
		this.label = text;
	}
}
