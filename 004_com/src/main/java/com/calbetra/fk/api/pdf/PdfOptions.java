package com.calbetra.fk.api.pdf;

/** The options a document is printed to PDF with; a configurable dialog edits them as its model. */
public interface PdfOptions extends com.calbetra.fk.api.model.DataModel {
}
