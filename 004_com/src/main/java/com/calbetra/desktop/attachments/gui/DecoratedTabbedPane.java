/*
 * Tabbed pane whose tabs show components built by a TabDecorator instead of the default title and
 * icon. Every insert, icon change, enabled change or title change calls the superclass first and
 * then rebuilds that tab's component through the decorator, so the component always reflects the
 * tab's current title and icon.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.desktop.attachments.renderers.DefaultTabDecorator;
import com.calbetra.desktop.attachments.renderers.TabDecorator;
import com.calbetra.swing.CustomTabbedPane;

import java.awt.Component;

import javax.swing.Icon;

public abstract class DecoratedTabbedPane extends CustomTabbedPane {

	private static final long serialVersionUID = 5495161538625507125L;

	private TabDecorator decorator;

	public DecoratedTabbedPane(String label) {
		super();
		// Starts with a DefaultTabDecorator that carries the given label.
		decorator = new DefaultTabDecorator();
		decorator.setLabel(label);
	}

	public TabDecorator getDecorator() {
		return decorator;
	}

	public void setDecorator(TabDecorator decorator) {
		// Only tabs updated after this call get components from the new decorator; existing tabs
		// keep theirs until they are refreshed.
		this.decorator = decorator;
	}

	@Override
	public void insertTab(String title, Icon icon, Component component,
			String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		// The tab component is set after super.insertTab, because the index must exist first.
		updateTabComponent(index, title, icon);
	}

	@Override
	public void setIconAt(int index, Icon icon) {
		super.setIconAt(index, icon);
		// The title is read back from the tab, and the icon is the new one.
		updateTabComponent(index, getTitleAt(index), icon);
	}

	@Override
	public void setEnabledAt(int index, boolean enabled) {
		super.setEnabledAt(index, enabled);
		// The component is rebuilt with the current title and icon, so the decorator is called
		// again after the state change.
		refreshTab(index);
	}

	@Override
	public void setTitleAt(int index, String title) {
		super.setTitleAt(index, title);
		refreshTabTitle(index, title);
	}

	protected void refreshTab(int index) {
		refreshTabTitle(index, getTitleAt(index));
	}

	protected void refreshTabTitle(int index, String title) {
		updateTabComponent(index, title, this.getIconAt(index));
	}

	protected void updateTabComponent(int index, String title, Icon icon) {
		// Each update replaces the tab component with a newly built one; the decorator receives
		// this pane and the tab index.
		this.setTabComponentAt(index,
				decorator.createTabComponent(this, title, icon, index));
	}
}
