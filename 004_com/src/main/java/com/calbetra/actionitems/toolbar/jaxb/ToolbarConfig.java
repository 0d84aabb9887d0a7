package com.calbetra.actionitems.toolbar.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class ToolbarConfig {

	public java.util.List<com.calbetra.actionitems.toolbar.ToolbarElement> getItems() {
		return null;
	}
}
