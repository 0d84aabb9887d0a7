package com.calbetra.forms.fieldlocations.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class AbstractParentNode {

	public void add(java.lang.Object value) {
		
	}

	public java.util.List<com.calbetra.forms.fieldlocations.ComponentNode> getComponentNodes() {
		return null;
	}

	public java.lang.String getId() {
		return null;
	}
}
