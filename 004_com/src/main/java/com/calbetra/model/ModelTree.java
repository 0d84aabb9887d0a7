package com.calbetra.model;

public interface ModelTree {

	com.calbetra.model.ModelElement getNode(java.lang.String text);

	java.util.List<com.calbetra.model.ModelElement> getAllNodes();

	java.util.Collection<java.lang.String> getValue(java.lang.Object value, java.lang.Object value2, java.lang.String text);

	com.calbetra.data.ValueContext getValueContext(com.calbetra.data.ModelData modelData, com.calbetra.data.ValueContexts valueContexts, java.lang.String text);

	com.calbetra.data.ModelContext recalculateValueBase(com.calbetra.data.ModelContext modelContext);

	void updateValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext, java.lang.String text, java.lang.Object value, com.calbetra.update.UpdateOptions updateOptions, com.calbetra.model.ValueUpdate.Source source);
}
