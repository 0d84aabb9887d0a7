package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class DateNode {

	public java.util.GregorianCalendar getMinValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}

	public java.util.GregorianCalendar getMaxValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}
}
