package com.calbetra.model.validation;

/**
 * The result of a validation rule.
 */
public interface ValidationResult {

	/** How grave a rule's finding is; dialog severities belong to rules of a dialog. */
	enum Severity {
		ERROR, DIALOG_ERROR, WARNING, INFO, DIALOG_INFO
	}
}
