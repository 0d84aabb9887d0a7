package com.calbetra.actionitems.menus.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class CheckboxMenuItemConfig {

	public java.lang.String getId() {
		return null;
	}

	public boolean isSelected() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}
}
