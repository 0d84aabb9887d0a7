package com.calbetra.viewer.service;

import com.calbetra.viewer.pdf.PdfViewers;

/**
 * The viewers of the attachments and help documents.
 */
public final class ViewerService {

	private static final ViewerService INSTANCE = new ViewerService();

	private ViewerService() {
	}

	public static com.calbetra.viewer.service.ViewerService getInstance() {
		return INSTANCE;
	}

	/** A viewer of the document, as {@link PdfViewers#openViewer} gives it. */
	public static com.calbetra.viewer.pdf.PdfViewer openViewer(java.lang.String path, java.util.Properties properties,
			java.lang.String title, java.lang.Object settings, java.awt.Window window) {
		return PdfViewers.openViewer(path, properties, title, null, window);
	}
}
