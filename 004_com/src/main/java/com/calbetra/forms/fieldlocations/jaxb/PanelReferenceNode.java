/*
 * Maps a panel-link element that carries the referenced panel's id and a spec string. Only the id
 * is exposed, through ComponentNode.
 */
package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.ComponentNode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A panel shown in place: {@code <panel-link id="..." spec="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PanelReferenceNode implements ComponentNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String spec;

	/**
	 * JAXB uses this no-argument constructor when reading XML.
	 */
	PanelReferenceNode() {
	}

	public PanelReferenceNode(String id, String spec) {
		this.id = id;
		this.spec = spec;
	}

	@Override
	public String getId() {
		return id;
	}
}
