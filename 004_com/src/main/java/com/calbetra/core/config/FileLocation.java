/*
 * Resolves a text to a document; the default resolve in ExportTarget gives null.
 */
package com.calbetra.core.config;

public interface FileLocation {

	com.calbetra.document.Document2 resolve(java.lang.String text);
}
