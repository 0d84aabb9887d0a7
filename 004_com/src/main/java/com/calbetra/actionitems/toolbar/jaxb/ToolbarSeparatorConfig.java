package com.calbetra.actionitems.toolbar.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A separator in the toolbar ({@code <separator/>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ToolbarSeparatorConfig implements com.calbetra.actionitems.toolbar.ToolbarElement {

	@XmlAttribute
	private Boolean visible;

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}
}
