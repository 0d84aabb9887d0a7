package com.calbetra.actionitems.toolbar.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A toolbar item the desktop builds itself ({@code <standard-item id="..." item="NEXT_PAGE" command="..."/>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StandardToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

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

	public String getCommand() {
		return command;
	}

	/** What the item is; items of no special kind are OTHER. */
	public Item getStandardItem() {
		return standardItem != null ? standardItem : Item.OTHER;
	}

	/** The kinds of standard toolbar items. */
	public enum Item {
		PREVIOUS_PAGE, NEXT_PAGE, QUICK_SEARCH, OTHER
	}
}
