/*
 * Describes one extra preferences tab supplied by the application: its panel, tab title and
 * tooltip, plus position, hidden and enabled values that are only stored. Preferences reads the
 * title, panel and tooltip to add the tab, then later calls the panel's afterSave.
 */
package com.calbetra.forms.preferences;

import com.calbetra.swing.IFPanel;

/**
 * 
 * define a single item.
 * PreferencesItem2 define interface between Panel and Preferences dialog
 *
 */
public class PreferencesItem2 {
	
	private IFPanel panel = null;
	private String title = null;
	private String tooltip = null;
	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;
	private boolean hidden = false;
	private boolean enabled = false;
	
	public PreferencesItem2()
	{
	}
	
	public PreferencesItem2(IFPanel panel) {
		this.panel = panel;
		// The panel's component name is the default title, and the constructors that take a title
		// overwrite it, even with null. A null panel throws NullPointerException here.
		if (panel.getName() != null) {
			title = panel.getName();
		}
	}
	
	public PreferencesItem2(IFPanel panel, String title) {
		this(panel);
		this.title = title;
	}

	public PreferencesItem2(IFPanel panel, String title, String tooltip) {
		this(panel, title);
		this.tooltip = tooltip;
	}

	public void setPanel(IFPanel panel) {
		this.panel = panel;
	}
	
	public IFPanel getPanel()
	{
		return panel;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int	index) {
		this.position = index;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * tooltip to display
	 * @return the tooltip
	 */
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * tooltip to display
	 * @param tooltip the tooltip to set
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}
