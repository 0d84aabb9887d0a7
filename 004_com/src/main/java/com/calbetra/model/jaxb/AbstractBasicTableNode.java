package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class AbstractBasicTableNode extends com.calbetra.model.jaxb.AbstractMergeTableNode {

	public java.util.List<java.lang.String> getFilters() {
		return null;
	}

	public java.lang.Object getContextKeys() {
		return null;
	}

	public java.lang.Object getParent() {
		return null;
	}

	public int getMinEntries(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return 0;
	}

	public java.util.List<com.calbetra.fk.api.data.DataContext> getEntryContexts(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext) {
		return null;
	}

	public com.calbetra.fk.api.data.DataContext appendRow(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext, java.lang.Object value, com.calbetra.update.UpdateOptions updateOptions) {
		return null;
	}
}
