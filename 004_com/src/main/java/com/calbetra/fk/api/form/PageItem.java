/*
 * A RowDescriptor with a repeat count, items per page, a start and an end, and a table name.
 */
package com.calbetra.fk.api.form;

public interface PageItem extends com.calbetra.fk.api.items.RowDescriptor {

	int getRepeat();

	java.lang.String getTableName();

	int getItemsPerPage();

	int getStart();

	int getEnd();

	java.lang.String getId();
}
