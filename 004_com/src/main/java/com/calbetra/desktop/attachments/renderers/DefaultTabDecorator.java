package com.calbetra.desktop.attachments.renderers;

import com.calbetra.desktop.attachments.gui.DecoratedTabbedPane;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Shows a tab as its label and title, with its icon, greyed out when the tab is disabled.
 */
public class DefaultTabDecorator implements TabDecorator {

	private String label;

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public Component createTabComponent(DecoratedTabbedPane pane, String title, Icon icon, int index) {
		JLabel l = new JLabel(label == null || label.isEmpty() ? title : label + " " + title, icon, JLabel.LEFT);
		l.setEnabled(pane.isEnabledAt(index));
		return l;
	}
}
