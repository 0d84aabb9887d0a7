package com.calbetra.actionitems.toolbar.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A toolbar button for a collection of forms, listing its forms as {@code <form id="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FormCollectionToolbarItemConfig implements com.calbetra.actionitems.toolbar.ToolbarItem {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean visible;

	@XmlElement(name = "form")
	private List<FormToolbarItemConfig> forms = new ArrayList<>();

	public String getId() {
		return id;
	}

	/** Shown unless the element says visible="false". */
	public boolean isVisible() {
		return visible == null || visible;
	}

	public List<FormToolbarItemConfig> getForms() {
		return forms;
	}
}
