/*
 * Subtype of PdfOptions with no members of its own; MetaModel.createPdfOptions returns it.
 */
package com.calbetra.fk.api.pdf;

public interface PDFOptions extends PdfOptions {
}
