/*
 * Maps a model element: the value id, an optional context string, and the purposes to ignore,
 * written as repeated ignore children. Equality and hashing use only the id, so two nodes with
 * different contexts or ignored purposes still count as equal in sets, maps and contains checks.
 */
package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.ComponentNode;
import com.calbetra.forms.fieldlocations.Purpose;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A model value shown: {@code <model id="..." context="..."><ignore>RULES</ignore></model>}; two are
 * the same when their ids are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SimpleModelNode implements ComponentNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String context;

	@XmlElement(name = "ignore")
	private List<Purpose> ignored = new ArrayList<>();

	SimpleModelNode() {
	}

	public SimpleModelNode(String id) {
		this.id = id;
	}

	/** A value shown in a value context. */
	public SimpleModelNode(String id, Object valueContext) {
		this.id = id;
		// Stores the context as its toString text; a null context leaves the attribute unwritten.
		this.context = valueContext == null ? null : valueContext.toString();
	}

	@Override
	public String getId() {
		return id;
	}

	public void addPurposeToIgnore(Purpose purpose) {
		// Skips a purpose that is already listed, so each one is written at most once.
		if (!ignored.contains(purpose)) {
			ignored.add(purpose);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SimpleModelNode && java.util.Objects.equals(id, ((SimpleModelNode) o).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
