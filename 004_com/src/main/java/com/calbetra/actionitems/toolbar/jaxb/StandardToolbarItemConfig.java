package com.calbetra.actionitems.toolbar.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class StandardToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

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
