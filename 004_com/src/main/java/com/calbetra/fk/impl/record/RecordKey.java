/*
 * Defines a key type whose constructor takes a data scope and a text.
 */
package com.calbetra.fk.impl.record;

public class RecordKey {

	public RecordKey(com.calbetra.data.DataScope dataScope, java.lang.String text) {
	}
}
