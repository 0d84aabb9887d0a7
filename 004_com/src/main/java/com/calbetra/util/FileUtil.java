package com.calbetra.util;

import com.calbetra.core.DocType;
import com.calbetra.core.config.FileLocation;

import java.io.File;

/**
 * Folders of export files.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * The folder the file of that location is written to: the base folder of the document type
	 * (a File or a path), or the user's home when it has none; it is created when missing.
	 */
	public static File resolveFolder(DocType docType, FileLocation location, Object baseFolder, String fileName) {
		File folder = baseFolder instanceof File ? (File) baseFolder
				: baseFolder != null ? new File(baseFolder.toString()) : new File(System.getProperty("user.home"));
		File target = new File(folder, fileName).getParentFile();
		if (target != null && !target.isDirectory()) {
			target.mkdirs();
		}
		return target != null ? target : folder;
	}
}
