package com.calbetra.actionitems.toolbar.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A toolbar button ({@code <form-item id="..."/>}) that opens a form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FormToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}
}
