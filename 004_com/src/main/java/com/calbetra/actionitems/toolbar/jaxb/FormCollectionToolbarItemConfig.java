package com.calbetra.actionitems.toolbar.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class FormCollectionToolbarItemConfig {

	public java.lang.String getId() {
		return null;
	}

	public java.util.List<com.calbetra.actionitems.toolbar.jaxb.FormToolbarItemConfig> getForms() {
		return null;
	}
}
