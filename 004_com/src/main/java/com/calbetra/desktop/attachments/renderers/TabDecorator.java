package com.calbetra.desktop.attachments.renderers;

import com.calbetra.desktop.attachments.gui.DecoratedTabbedPane;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Makes the component a tab of a tabbed pane shows in place of its title.
 */
public interface TabDecorator {

	/** The label that goes before each tab's title. */
	void setLabel(String label);

	Component createTabComponent(DecoratedTabbedPane pane, String title, Icon icon, int index);
}
