package com.calbetra.mappings.jaxb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A mapping of an id to the class that serves it, with its parameters and nested mappings:
 * {@code <mapping id="..." class="..."><param name="..." value="..."/><mapping .../></mapping>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MappingNode {

	/** A parameter of a mapping. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Param {
		@XmlAttribute
		private String name;
		@XmlAttribute
		private String value;
	}

	@XmlAttribute
	private String id;

	@XmlAttribute(name = "class")
	private String mappingClass;

	@XmlElement(name = "param")
	private List<Param> paramList = new ArrayList<>();

	@XmlElement(name = "mapping")
	private List<MappingNode> children = new ArrayList<>();

	@XmlTransient
	private Map<String, String> params;

	public String getId() {
		return id;
	}

	/** The name of the class the id is mapped to. */
	public String getMappingClass() {
		return mappingClass;
	}

	/** The parameters by name, in their order. */
	public Map<String, String> getParams() {
		if (params == null) {
			params = new LinkedHashMap<>();
			for (Param p : paramList) {
				params.put(p.name, p.value);
			}
		}
		return params;
	}

	/** The nested mapping of that id, looked for at any depth, or null. */
	public MappingNode getNode(String nodeId) {
		for (MappingNode child : children) {
			if (nodeId != null && nodeId.equals(child.id)) {
				return child;
			}
			MappingNode found = child.getNode(nodeId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Called by JAXB after reading: a mapping without parameters has an empty list. */
	void afterUnmarshal(Unmarshaller u, Object parent) {
		if (paramList == null) {
			paramList = new ArrayList<>();
		}
		if (children == null) {
			children = new ArrayList<>();
		}
	}
}
