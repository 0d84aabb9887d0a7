package com.calbetra.actionitems.menus.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class MenusConfig {

	public java.util.List<com.calbetra.actionitems.menus.Menu> getMenus() {
		return null;
	}
}
