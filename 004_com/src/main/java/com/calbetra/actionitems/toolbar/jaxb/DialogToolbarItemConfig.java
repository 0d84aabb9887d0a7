package com.calbetra.actionitems.toolbar.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A labelled toolbar button ({@code <dialog-item id="..."/>}) that opens a dialog.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DialogToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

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
