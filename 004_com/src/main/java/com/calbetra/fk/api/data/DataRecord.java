/*
 * FormsData with a row count and a reload operation; FormModel.getData returns it.
 */
package com.calbetra.fk.api.data;

public interface DataRecord extends com.calbetra.data.FormsData {

	int getRowCount();

	void reload();
}
