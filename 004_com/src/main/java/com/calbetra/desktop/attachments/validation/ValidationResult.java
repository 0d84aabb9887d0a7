package com.calbetra.desktop.attachments.validation;

public enum ValidationResult {
	OK;
}
