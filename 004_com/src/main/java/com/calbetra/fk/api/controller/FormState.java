/*
 * A controller model that holds a form id and a page id; it declares a getter for the form id but
 * none for the page id.
 */
package com.calbetra.fk.api.controller;

public interface FormState extends ControllerModel {

	void setFormId(java.lang.String text);

	void setPageId(java.lang.String text);

	String getFormId();
}
