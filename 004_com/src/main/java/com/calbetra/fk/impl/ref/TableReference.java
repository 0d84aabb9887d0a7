/*
 * Defines a reference type whose constructor takes a scope and a text.
 */
package com.calbetra.fk.impl.ref;

public class TableReference {

	public TableReference(com.calbetra.data.Scope scope, java.lang.String text) {
	}
}
