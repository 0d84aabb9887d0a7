/*
 * A data change that exposes its table name; ModelChangeEvent.getChanges returns a list of these.
 */
package com.calbetra.fk.api.data;

public interface DataChange {

	java.lang.Object getTableName();
}
