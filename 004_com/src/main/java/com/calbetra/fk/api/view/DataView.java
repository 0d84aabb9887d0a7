package com.calbetra.fk.api.view;

/** The entries of a model's data, and the catalog of the forms that show them. */
public interface DataView extends com.calbetra.fk.api.form.FormCatalog {

	java.util.List<com.calbetra.fk.api.view.DataEntry> getEntries();
}
