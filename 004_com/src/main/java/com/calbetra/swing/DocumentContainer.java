/*
 * Reports its document in the form of a core DocType.
 */
package com.calbetra.swing;

public interface DocumentContainer {

	com.calbetra.core.DocType getDocument();
}
