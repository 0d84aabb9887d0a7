/*
 * Holds the JAXB mapping that pages, dialogs and panels share: an id attribute and one ordered
 * list of child elements. The XML element name decides which node class is read or written. With
 * field access, JAXB reads and writes the fields directly rather than going through the getters.
 */
package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.ComponentNode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A page, dialog or panel and the elements shown on it, in their order.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractParentNode {

	@XmlAttribute
	private String id;

	/**
	 * Five element names map to five node classes in one list, so children of mixed kinds keep
	 * their document order on reading and writing.
	 */
	@XmlElements({
		@XmlElement(name = "model", type = SimpleModelNode.class),
		@XmlElement(name = "table", type = TableNode.class),
		@XmlElement(name = "dialog-link", type = SimpleDialogNode.class),
		@XmlElement(name = "wizard-link", type = SimpleWizardNode.class),
		@XmlElement(name = "panel-link", type = PanelReferenceNode.class) })
	private List<ComponentNode> components = new ArrayList<>();

	/**
	 * JAXB uses this no-argument constructor to create a node before filling its fields.
	 */
	protected AbstractParentNode() {
	}

	protected AbstractParentNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the live list, so changes a caller makes to it alter the node and what gets written.
	 */
	public List<ComponentNode> getComponentNodes() {
		return components;
	}

	/** Adds an element. */
	public void add(ComponentNode node) {
		components.add(node);
	}
}
