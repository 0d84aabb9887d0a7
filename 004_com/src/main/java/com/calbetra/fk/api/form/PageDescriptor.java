/*
 * Describes one page through its id, title, DataContext and DataTable; building its caption needs
 * a DataModel and a locale.
 */
package com.calbetra.fk.api.form;

public interface PageDescriptor {

	java.lang.String getPageId();

	com.calbetra.fk.api.data.DataContext getContext();

	java.lang.String getCaption(com.calbetra.fk.api.model.DataModel dataModel, java.util.Locale locale);

	com.calbetra.fk.api.data.DataTable getTable();

	java.lang.String getTitle();
}
