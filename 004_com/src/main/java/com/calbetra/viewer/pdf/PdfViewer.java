package com.calbetra.viewer.pdf;

public interface PdfViewer {

	java.lang.String getInstance();

	void close();

	void show(java.lang.Object value);

	void gotoBookmark(java.lang.String text);

	java.lang.Object goToBookmark(java.lang.String text);
}
