package com.calbetra.swing;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item known by an id.
 */
public class IdentifiedMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	private String id;

	/** An item of the action, or with the text. */
	public IdentifiedMenuItem(Object actionOrText) {
		if (actionOrText instanceof Action) {
			setAction((Action) actionOrText);
		} else if (actionOrText != null) {
			setText(actionOrText.toString());
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The id of an identified menu or item, else the component's name. */
	public static String nameFor(Object component) {
		if (component instanceof IdentifiedMenu) {
			return ((IdentifiedMenu) component).getMenuId();
		}
		if (component instanceof IdentifiedMenuItem) {
			return ((IdentifiedMenuItem) component).getId();
		}
		return component instanceof java.awt.Component ? ((java.awt.Component) component).getName() : null;
	}
}
