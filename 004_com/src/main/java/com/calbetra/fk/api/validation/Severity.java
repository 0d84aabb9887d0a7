/*
 * Severity levels whose ordinals run DIALOG_ERROR 0, ERROR 1, INFO 2, WARNING 3, so compareTo
 * orders them in that sequence.
 */
package com.calbetra.fk.api.validation;

public enum Severity {
	DIALOG_ERROR,
	ERROR,
	INFO,
	WARNING;
}
