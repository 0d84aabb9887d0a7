/*
 * Makes documents from a string or an object; both default methods return null unless overridden.
 */
package com.calbetra.document;

public interface DocumentManager {

	default com.calbetra.document.Document createDocument(java.lang.String text) {
		return null;
	}

	default com.calbetra.document.Document2 create(java.lang.Object value) {
		return null;
	}
}
