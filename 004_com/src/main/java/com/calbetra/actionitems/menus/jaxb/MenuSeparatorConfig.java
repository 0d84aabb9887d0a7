package com.calbetra.actionitems.menus.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A separator line in a menu ({@code <separator/>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MenuSeparatorConfig implements com.calbetra.actionitems.menus.MenuNode {

	@XmlAttribute
	private Boolean visible;

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}
}
