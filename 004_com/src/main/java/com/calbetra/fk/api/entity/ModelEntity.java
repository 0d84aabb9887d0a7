/*
 * Pairs a form with an element, both typed only as Object.
 */
package com.calbetra.fk.api.entity;

public interface ModelEntity {

	java.lang.Object getForm();

	java.lang.Object getElement();
}
