/*
 * Gives a reader instance and reads two values into a HelpDocument; both methods return null, so
 * callers must handle a null result.
 */
package com.calbetra.viewer.pdf;

public final class HelpDocumentReader {

	private HelpDocumentReader() {
	}

	public static com.calbetra.viewer.pdf.HelpDocumentReader getInstance() {
		return null;
	}

	public static com.calbetra.viewer.pdf.HelpDocument read(java.lang.Object value, java.lang.Object value2) {
		return null;
	}
}
