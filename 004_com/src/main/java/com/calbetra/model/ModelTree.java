/*
 * Reads and writes a model: find an element by text or list them all, read a value by model id in
 * a context and row context, derive a value context from a base and an expression, recalculate a
 * context's value base, and write a value with its update options and source, which may fail on
 * constraints, context or group.
 */
package com.calbetra.model;

public interface ModelTree {

	com.calbetra.model.ModelElement getNode(java.lang.String text);

	java.util.List<com.calbetra.model.ModelElement> getAllNodes();

	java.lang.Object getValue(java.lang.Object context, java.lang.Object rowContext, java.lang.String modelId) throws com.calbetra.data.GroupException, com.calbetra.model.ContextException;

	com.calbetra.data.ValueContext getValueContext(com.calbetra.data.ModelData modelData, com.calbetra.data.ValueContext base, java.lang.String expression) throws com.calbetra.model.ContextException, com.calbetra.expression.ParseError, com.calbetra.expression.IllegalReferenceException;

	com.calbetra.data.ModelContext recalculateValueBase(com.calbetra.data.ModelContext modelContext);

	void updateValue(com.calbetra.data.ModelContext modelContext, com.calbetra.fk.api.data.DataContext dataContext, java.lang.String modelId, java.lang.Object value, com.calbetra.update.UpdateOptions updateOptions, com.calbetra.model.ValueUpdate.Source source) throws com.calbetra.model.ConstraintsException, com.calbetra.model.ContextException, com.calbetra.data.GroupException;
}
