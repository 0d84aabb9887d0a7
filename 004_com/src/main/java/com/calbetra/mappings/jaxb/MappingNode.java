package com.calbetra.mappings.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class MappingNode {

	public java.lang.String getMappingClass() {
		return null;
	}

	public java.util.Map<java.lang.String, java.lang.String> getParams() {
		return null;
	}

	public java.lang.String getId() {
		return null;
	}

	public com.calbetra.mappings.jaxb.MappingNode getNode(java.lang.String text) {
		return null;
	}
}
