package com.calbetra.viewer.service;

public final class ViewerService {

	private ViewerService() {
	}

	public static com.calbetra.viewer.service.ViewerService getInstance() {
		return null;
	}

	public static com.calbetra.viewer.pdf.PdfViewer openViewer(java.lang.String text, java.util.Properties properties, java.lang.String text2, java.lang.Object value, java.awt.Window window) {
		return null;
	}
}
