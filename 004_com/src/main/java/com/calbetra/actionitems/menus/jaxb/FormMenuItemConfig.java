package com.calbetra.actionitems.menus.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class FormMenuItemConfig {

	public java.lang.String getId() {
		return null;
	}
}
