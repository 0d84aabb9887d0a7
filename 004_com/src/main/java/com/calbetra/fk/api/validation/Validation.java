/*
 * A validation with a severity that states whether it applies to a given DialogModel.
 */
package com.calbetra.fk.api.validation;

public interface Validation {

	boolean appliesTo(com.calbetra.fk.api.model.DialogModel dialogModel);

	java.lang.Object getSeverity();
}
