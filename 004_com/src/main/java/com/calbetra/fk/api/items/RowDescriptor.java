/*
 * The required, filled and minimum row counts, each computed against a given DataModel.
 */
package com.calbetra.fk.api.items;

public interface RowDescriptor {

	int getRequiredCount(com.calbetra.fk.api.model.DataModel dataModel);

	int getFilledCount(com.calbetra.fk.api.model.DataModel dataModel);

	int getMinCount(com.calbetra.fk.api.model.DataModel dataModel);
}
