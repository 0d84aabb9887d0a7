package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class AbstractSimpleValueNode {

	public java.lang.Object getExpression(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}
}
