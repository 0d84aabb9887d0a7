/*
 * Defines a class whose only constructor takes one string and that has no fields.
 */
package com.calbetra.forms;

public class FormsDocumentSupport {

	public FormsDocumentSupport(java.lang.String text) {
	}
}
