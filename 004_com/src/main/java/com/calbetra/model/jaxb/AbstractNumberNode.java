package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class AbstractNumberNode {

	public boolean hasValidator() {
		return false;
	}

	public java.lang.Object getMaxValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}

	public java.lang.Object getMinValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}
}
