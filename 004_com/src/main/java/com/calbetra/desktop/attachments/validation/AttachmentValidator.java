package com.calbetra.desktop.attachments.validation;

public class AttachmentValidator {

	public java.lang.Object validate(java.io.File file) {
		return null;
	}
}
