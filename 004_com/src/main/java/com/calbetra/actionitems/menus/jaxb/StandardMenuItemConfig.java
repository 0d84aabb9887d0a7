package com.calbetra.actionitems.menus.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A menu item the desktop builds itself ({@code <standard-item id="..." item="QUIT" command="..."/>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StandardMenuItemConfig implements com.calbetra.actionitems.menus.MenuItemNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	@XmlAttribute
	private String command;

	@XmlAttribute(name = "item")
	private Item standardItem;

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}

	/** The command that must be enabled for the item to be shown, or null. */
	public String getCommand() {
		return command;
	}

	/** What the item is; items of no special kind are OTHER. */
	public Item getStandardItem() {
		return standardItem != null ? standardItem : Item.OTHER;
	}

	/** The kinds of standard menu items. */
	public enum Item {
		PREFERENCES, QUIT, DIALOG_ITEMS, HELP_ITEMS, PDF_HELP_ITEMS, OPEN_WINDOWS, OTHER
	}
}
