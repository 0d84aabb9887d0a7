package com.calbetra.viewer.pdf;

public interface PdfViewer {

	/** The viewer the desktop associates with PDF files. */
	static com.calbetra.viewer.Dispatcher.ExternalViewer getInstance() {
		return com.calbetra.viewer.Dispatcher.ExternalViewer.instance();
	}

	void close();

	void show(java.lang.Object value);

	void gotoBookmark(java.lang.String text);

	java.lang.Object goToBookmark(java.lang.String text);
}
