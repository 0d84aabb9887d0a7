/*
 * A meta model that looks up importers, resolves localized texts, and creates PDF options and PDF
 * writers. getImporterRegistry and getImporters return a MetaModel again, so calls can chain
 * before getImporter picks an Importer by an untyped key.
 */
package com.calbetra.fk.api.meta;

public interface MetaModel {

	com.calbetra.fk.api.meta.MetaModel getImporterRegistry();

	java.lang.String getText(java.util.Locale locale, java.lang.String text);

	com.calbetra.fk.api.pdf.PDFOptions createPdfOptions(java.util.Locale locale, int index);

	com.calbetra.fk.api.meta.MetaModel getImporters();

	com.calbetra.fk.api.importer.Importer getImporter(java.lang.Object importDefinition);

	/** The writer that prints the data to PDF. */
	com.calbetra.fk.api.output.PdfWriter createPdfWriter(com.calbetra.fk.api.model.AppData data);
}
