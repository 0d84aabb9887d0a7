/*
 * An event made from a forms document; the constructor keeps nothing of it.
 */
package com.calbetra.event;

public class DocumentChangeEvent {

	public DocumentChangeEvent(java.lang.Object formsDocument) {
	}
}
