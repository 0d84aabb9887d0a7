package com.calbetra.exports;

/**
 * Writes a document's data in an export format (such as "scantax") to a stream.
 */
public interface Exporter {

	/** Writes the data, with the user's settings, to the stream. */
	void exportData(Object data, Object settings, java.io.OutputStream out) throws java.io.IOException;
}
