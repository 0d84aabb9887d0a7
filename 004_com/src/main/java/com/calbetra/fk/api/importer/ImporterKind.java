/*
 * An import kind identified by an Object key; ImporterKinds implements it.
 */
package com.calbetra.fk.api.importer;

public interface ImporterKind {

	java.lang.Object getKey();
}
