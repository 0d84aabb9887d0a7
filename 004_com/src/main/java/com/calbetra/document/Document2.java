/*
 * The storage side of a document: normal, temporary and plain output streams, attributes set one
 * at a time and then stored, creation, release, clean-up and transfer to another storage document,
 * plus its name, path, properties and file names.
 */
package com.calbetra.document;

public interface Document2 {

	java.io.OutputStream openOutputStream() throws java.io.IOException;

	/**
	 * Only storeAttributes declares IOException, so a failure to write attributes shows there and
	 * not in setAttribute.
	 */
	void setAttribute(java.lang.String text, java.lang.Object value);

	void storeAttributes() throws java.io.IOException;

	boolean exists();

	void create(java.lang.Object value);

	java.io.OutputStream openTempOutputStream() throws java.io.IOException;

	void release();

	void cleanUp() throws java.io.IOException;

	void transferTo(com.calbetra.document.Document2 document2);

	void dispose();

	boolean isAvailable();

	java.lang.String getName();

	java.io.OutputStream openStream();

	java.lang.String getPath();

	com.calbetra.document.Document2 derive(java.lang.String text);

	java.lang.String getProperty(java.lang.String text);

	/**
	 * Gives a collection of strings for a key, where getProperty gives a single string.
	 */
	java.util.Collection<java.lang.String> getValue(java.lang.String text);

	java.lang.String getFileName();

	java.lang.String getAutoFileName();

	java.lang.Object getDefaultName();
}
