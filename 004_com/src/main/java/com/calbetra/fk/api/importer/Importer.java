/*
 * Brings import data into the models in four ways. findCategories inspects a stream for a
 * FormModel, doImport applies a DOM Document to AppData, and importData and read fill a FormModel
 * from a stream. importData declares ImportException, AHV13ImportException and
 * YearImportException, and read declares only ImportException. findCategories and doImport declare
 * no checked exceptions.
 */
package com.calbetra.fk.api.importer;

public interface Importer {

	java.util.List<com.calbetra.fk.api.importer.ImportCategory> findCategories(com.calbetra.fk.impl.model.FormModel formModel, java.io.InputStream inputStream, java.lang.Object value);

	java.util.List<com.calbetra.fk.api.importer.ImportMessage> doImport(com.calbetra.fk.api.model.AppData appData, org.w3c.dom.Document document);

	void importData(com.calbetra.fk.impl.model.FormModel formModel, java.io.InputStream inputStream, char[] chars, java.util.Set<java.lang.String> set)
			throws ImportException, AHV13ImportException, YearImportException;

	/** Reads the data of the stream into the model; gives the messages of the import. */
	java.util.List<ImportMessage> read(com.calbetra.fk.impl.model.FormModel formModel, java.io.InputStream inputStream, Object options)
			throws ImportException;
}
