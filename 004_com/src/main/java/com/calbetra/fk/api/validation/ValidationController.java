/*
 * Gives a ValidationSet for a value and counts the results of a Severity in a list.
 */
package com.calbetra.fk.api.validation;

public interface ValidationController {

	com.calbetra.fk.api.validation.ValidationSet getResult(java.lang.Object value);

	int count(com.calbetra.fk.api.validation.Severity severity, java.util.List list);
}
