package com.calbetra.actionitems.menus.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A menu item ({@code <form-item id="..."/>}) that opens the form of its id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FormMenuItemConfig implements com.calbetra.actionitems.menus.MenuItemNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}
}
