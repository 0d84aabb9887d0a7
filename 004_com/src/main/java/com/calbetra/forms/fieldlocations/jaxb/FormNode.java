/*
 * Maps a form element to its id attribute and its page children. Pages are kept in the order add
 * is called, and that is the order in which they are written.
 */
package com.calbetra.forms.fieldlocations.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A form and its pages: {@code <form id="..."><page .../>...</form>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FormNode {

	@XmlAttribute
	private String id;

	@XmlElement(name = "page")
	private List<PageNode> pages = new ArrayList<>();

	/**
	 * JAXB uses this package-private no-argument constructor when reading XML.
	 */
	FormNode() {
	}

	public FormNode(String id) {
		this.id = id;
	}

	public void add(PageNode page) {
		pages.add(page);
	}
}
