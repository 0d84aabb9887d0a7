package com.calbetra.desktop.attachments.validation;

/**
 * Whether a file may be attached, and why not.
 */
public enum ValidationResult {
	OK, TOO_SMALL, TOO_LARGE, TYPE_NOT_ALLOWED, NOT_FOUND
}
