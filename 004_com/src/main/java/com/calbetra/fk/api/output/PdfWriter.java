/*
 * Writes PDF output for the given PdfOptions to a stream; one overload adds a boolean flag.
 */
package com.calbetra.fk.api.output;

public interface PdfWriter {

	java.lang.Object write(com.calbetra.fk.api.pdf.PdfOptions pdfOptions, java.io.OutputStream outputStream, boolean flag);

	java.lang.Object write(com.calbetra.fk.api.pdf.PdfOptions pdfOptions, java.io.OutputStream outputStream);
}
