package com.calbetra.actionitems.menus.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A menu item for a collection of forms, listing its forms as {@code <form id="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FormCollectionMenuItemConfig implements com.calbetra.actionitems.menus.MenuItemNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	@XmlElement(name = "form")
	private List<FormMenuItemConfig> forms = new ArrayList<>();

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}

	public List<FormMenuItemConfig> getForms() {
		return forms;
	}
}
