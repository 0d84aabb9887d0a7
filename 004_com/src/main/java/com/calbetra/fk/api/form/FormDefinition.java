/*
 * The definition of a form: an id, its page elements, and flags for single-page and cached. The
 * page count, page items, page descriptors, first page index and context lookup all take a
 * DataModel, so a definition produces its pages for a given model rather than as one fixed list.
 */
package com.calbetra.fk.api.form;

public interface FormDefinition {

	int getPageCount(com.calbetra.fk.api.model.DataModel dataModel);

	com.calbetra.fk.api.form.PageItem getPageItem(com.calbetra.fk.api.model.DataModel dataModel, int index);

	/**
	 * Gives an int position for a string and a DataContext within the model's pages.
	 */
	int indexOfContext(com.calbetra.fk.api.model.DataModel dataModel, java.lang.String text, com.calbetra.fk.api.data.DataContext dataContext);

	com.calbetra.fk.api.form.PageDescriptor getPageDescriptor(com.calbetra.fk.api.model.DataModel dataModel, int index);

	boolean isSinglePage();

	boolean isCached();

	java.util.List<com.calbetra.fk.api.form.PageElement> getItems();

	java.lang.String getId();

	/**
	 * Builds every descriptor for the model at once, whereas getPageDescriptor reads a single one
	 * by index.
	 */
	java.util.List<com.calbetra.fk.api.form.PageDescriptor> createPageDescriptors(com.calbetra.fk.api.model.DataModel dataModel);

	com.calbetra.fk.api.form.PageItem getItemForTable(java.lang.String text);

	int getFirstPageIndex(com.calbetra.fk.api.model.DataModel dataModel, java.lang.Object value);
}
