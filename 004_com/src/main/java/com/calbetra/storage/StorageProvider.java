/*
 * Supplies documents: getItem finds a Document2 by a string, and choose gives a FileBackedDocument
 * for a frame, text, a map of contexts and a document.
 */
package com.calbetra.storage;

public interface StorageProvider {

	com.calbetra.document.Document2 getItem(java.lang.String text);

	com.calbetra.storage.file.FileBackedDocument choose(java.awt.Frame frame, java.lang.String text, java.util.HashMap<java.lang.Integer,com.calbetra.data.ValueContext> hashMap, com.calbetra.document.Document2 document2);
}
