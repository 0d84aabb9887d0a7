package com.calbetra.viewer.pdf;

public final class PdfViewers {

	private PdfViewers() {
	}

	public static com.calbetra.viewer.pdf.PdfViewers getInstance() {
		return null;
	}

	public static com.calbetra.viewer.pdf.PdfViewer openViewer(java.lang.String text, java.lang.Object value, java.lang.String text2, java.lang.Object value2, java.awt.Window window) {
		return null;
	}
}
