package com.calbetra.actionitems.menus.jaxb;

import com.calbetra.actionitems.menus.Menu;
import com.calbetra.jaxb.IInitializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The menus of the desktop, read from a document type's {@code menus.xml}:
 * {@code <menus><menu id="FILE">...</menu>...</menus>}.
 */
@XmlRootElement(name = "menus")
@XmlAccessorType(XmlAccessType.FIELD)
public class MenusConfig implements IInitializable {

	@XmlElement(name = "menu", type = MenuConfig.class)
	private List<Menu> menus = new ArrayList<>();

	public List<Menu> getMenus() {
		return menus;
	}

	/** A file without menus reads as no menus. */
	@Override
	public void initialize() {
		if (menus == null) {
			menus = new ArrayList<>();
		}
	}
}
