/*
 * Anything recalculated for a data record within a scope; ModelElement extends it.
 */
package com.calbetra.model;

public interface Node {

	void recalculate(com.calbetra.fk.api.data.DataRecord dataRecord, com.calbetra.data.Scope scope);
}
