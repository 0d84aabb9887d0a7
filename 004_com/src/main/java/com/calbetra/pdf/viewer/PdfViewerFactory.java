/*
 * A holder of static methods only, its private constructor blocking instances; open takes two
 * texts, properties, a value and an owner window.
 */
package com.calbetra.pdf.viewer;

public final class PdfViewerFactory {

	private PdfViewerFactory() {
	}

	public static com.calbetra.pdf.viewer.PdfViewerFactory getInstance() {
		return null;
	}

	public static com.calbetra.viewer.pdf.PdfViewer open(java.lang.String text, java.util.Properties properties, java.lang.String text2, java.lang.Object value, java.awt.Window window) {
		return null;
	}
}
