package com.calbetra.util;

public final class FileUtil {

	private FileUtil() {
	}

	public static java.io.File resolveFolder(com.calbetra.core.DocType docType, com.calbetra.core.config.FileLocation fileLocation, java.lang.Object value, java.lang.String text) {
		return null;
	}
}
