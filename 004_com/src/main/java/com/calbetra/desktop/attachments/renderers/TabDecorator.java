package com.calbetra.desktop.attachments.renderers;

public interface TabDecorator {

	void setLabel(java.lang.String text);

	java.awt.Component createTabComponent(com.calbetra.desktop.attachments.gui.DecoratedTabbedPane decoratedTabbedPane, java.lang.String text, javax.swing.Icon icon, int index);
}
