/*
 * A field with a visibility flag and a value given as a collection of strings.
 */
package com.calbetra.fk.api.data;

public interface ModelField {

	java.util.Collection<java.lang.String> getValue();

	boolean isVisible();
}
