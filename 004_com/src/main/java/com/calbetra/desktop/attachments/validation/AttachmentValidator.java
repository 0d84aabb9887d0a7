package com.calbetra.desktop.attachments.validation;

import java.io.File;
import java.util.Locale;

/**
 * Checks a file against the rules for attachments: it exists, holds more than 16 bytes and at most
 * 5 MB, and is a PDF or an image.
 */
public class AttachmentValidator {

	public static final long MIN_SIZE = 16L;
	public static final long MAX_SIZE = 5242880L;
	private static final String[] EXTENSIONS = { ".pdf", ".jpg", ".jpeg", ".png", ".gif", ".tif", ".tiff" };

	public ValidationResult validate(File file) {
		if (file == null || !file.isFile()) {
			return ValidationResult.NOT_FOUND;
		}
		if (!isAllowedType(file.getName())) {
			return ValidationResult.TYPE_NOT_ALLOWED;
		}
		if (file.length() <= MIN_SIZE) {
			return ValidationResult.TOO_SMALL;
		}
		if (file.length() > MAX_SIZE) {
			return ValidationResult.TOO_LARGE;
		}
		return ValidationResult.OK;
	}

	/** Whether the name ends in the extension of a PDF or an image. */
	public static boolean isAllowedType(String name) {
		String n = name.toLowerCase(Locale.ROOT);
		for (String e : EXTENSIONS) {
			if (n.endsWith(e)) {
				return true;
			}
		}
		return false;
	}
}
