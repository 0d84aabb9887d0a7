package com.calbetra.mappings.jaxb;

import com.calbetra.jaxb.IInitializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The mappings of a document type, such as {@code action-desktop-mappings.xml}:
 * {@code <mappings><mapping id="..." class="...">...</mapping>...</mappings>}.
 */
@XmlRootElement(name = "mappings")
@XmlAccessorType(XmlAccessType.FIELD)
public class MappingsNode implements IInitializable {

	@XmlElement(name = "mapping")
	private List<MappingNode> mappings = new ArrayList<>();

	@XmlTransient
	private Map<String, MappingNode> byId;

	public List<MappingNode> getMappings() {
		return mappings;
	}

	/** The top-level mapping of that id, or null. */
	public MappingNode getMapping(String id) {
		if (byId == null) {
			initialize();
		}
		return byId.get(id);
	}

	/** The mapping of that id at the top level or nested in another, or null. */
	public MappingNode findNode(String id) {
		MappingNode m = getMapping(id);
		if (m != null) {
			return m;
		}
		for (MappingNode top : mappings) {
			m = top.getNode(id);
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	/** Indexes the top-level mappings by id; a later mapping of an id replaces an earlier one. */
	@Override
	public void initialize() {
		if (mappings == null) {
			mappings = new ArrayList<>();
		}
		byId = new HashMap<>();
		for (MappingNode m : mappings) {
			byId.put(m.getId(), m);
		}
	}

	/** The mapping of the dialog of that id, or null. */
	public MappingNode findDialogMapping(String dialogId) {
		return findNode(dialogId);
	}
}
