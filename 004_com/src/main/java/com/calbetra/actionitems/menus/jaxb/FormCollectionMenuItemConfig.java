package com.calbetra.actionitems.menus.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class FormCollectionMenuItemConfig {

	public java.lang.String getId() {
		return null;
	}

	public java.util.List<com.calbetra.actionitems.menus.jaxb.FormMenuItemConfig> getForms() {
		return null;
	}
}
