/*
 * Binds one menu element of the menu XML through field access: its id and visible attributes and
 * its mixed children. Nested menus bind to this same class, so a menu tree of any depth is read
 * from one element type.
 */
package com.calbetra.actionitems.menus.jaxb;

import com.calbetra.actionitems.menus.MenuNode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A menu ({@code <menu id="FILE">}) and its items and submenus, in their order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MenuConfig implements com.calbetra.actionitems.menus.Menu {

	@XmlAttribute
	private String id;

	/**
	 * A Boolean rather than a boolean, so a missing attribute stays null and counts as visible,
	 * distinct from an explicit false.
	 */
	@XmlAttribute
	private Boolean visible;

	/**
	 * Each child element name maps to its own class, and all of them go into one list, so items,
	 * separators and submenus keep their document order.
	 */
	@XmlElements({
		@XmlElement(name = "menu", type = MenuConfig.class),
		@XmlElement(name = "standard-item", type = StandardMenuItemConfig.class),
		@XmlElement(name = "dialog-item", type = DialogMenuItemConfig.class),
		@XmlElement(name = "action-item", type = ActionMenuItemConfig.class),
		@XmlElement(name = "form-item", type = FormMenuItemConfig.class),
		@XmlElement(name = "form-collection-item", type = FormCollectionMenuItemConfig.class),
		@XmlElement(name = "checkbox-item", type = CheckboxMenuItemConfig.class),
		@XmlElement(name = "separator", type = MenuSeparatorConfig.class) })
	private List<MenuNode> children = new ArrayList<>();

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}

	@Override
	public List<MenuNode> getChildren() {
		// Hands out the field itself, so changes to the returned list change this menu.
		return children;
	}
}
