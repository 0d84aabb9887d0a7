package com.calbetra.actionitems.menus.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A menu item with a check box ({@code <checkbox-item id="..." selected="true"/>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckboxMenuItemConfig implements com.calbetra.actionitems.menus.MenuItemNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	@XmlAttribute
	private boolean selected;

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}

	public boolean isSelected() {
		return selected;
	}
}
