package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class StringNode {

	public boolean hasValidator() {
		return false;
	}

	public java.lang.String getPattern() {
		return null;
	}

	public java.lang.String getStandardPattern() {
		return null;
	}

	public java.lang.Object getEnumId() {
		return null;
	}

	public com.calbetra.model.jaxb.StringNode getEnumeration() {
		return null;
	}

	public java.lang.Integer getMaxLength() {
		return null;
	}

	public java.util.List<com.calbetra.model.enumeration.EnumerationEntry> getEntries(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}
}
