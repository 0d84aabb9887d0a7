package com.calbetra.mappings.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class MappingsNode {

	public com.calbetra.mappings.jaxb.MappingNode getMapping(java.lang.String text) {
		return null;
	}

	public java.util.List<com.calbetra.mappings.jaxb.MappingNode> getMappings() {
		return null;
	}

	public com.calbetra.mappings.jaxb.MappingNode findNode(java.lang.String text) {
		return null;
	}
}
