package com.calbetra.actionitems.menus.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class StandardMenuItemConfig implements com.calbetra.actionitems.menus.MenuItemNode {

	public java.lang.String getCommand() {
		return null;
	}

	public java.lang.Object getStandardItem() {
		return null;
	}

	public java.lang.String getId() {
		return null;
	}

	public boolean isVisible() {
		return false;
	}
}
