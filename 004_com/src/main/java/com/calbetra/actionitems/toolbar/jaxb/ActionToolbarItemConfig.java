package com.calbetra.actionitems.toolbar.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class ActionToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

	public boolean isVisible() {
		return false;
	}

	public java.lang.String getId() {
		return null;
	}
}
