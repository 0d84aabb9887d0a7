/*
 * Maps a table element with id and name attributes and its column model children. Equality and
 * hashing use only the id, so tables with the same id but different names or columns compare
 * equal.
 */
package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.ComponentNode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A table shown, with the model values of its columns: {@code <table id="..." name="...">}; two
 * are the same when their ids are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TableNode implements ComponentNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String name;

	@XmlElement(name = "model")
	private List<SimpleModelNode> models = new ArrayList<>();

	TableNode() {
	}

	public TableNode(Object id, Object name) {
		// Stores both values as their toString text, or null; an id object whose toString gives
		// "orders" is stored as "orders".
		this.id = id == null ? null : id.toString();
		this.name = name == null ? null : name.toString();
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Returns the live list, which DialogNode.getAllModelNodes copies into its own result.
	 */
	public List<SimpleModelNode> getModelNodes() {
		return models;
	}

	public void addModelNode(SimpleModelNode node) {
		models.add(node);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TableNode && java.util.Objects.equals(id, ((TableNode) o).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
