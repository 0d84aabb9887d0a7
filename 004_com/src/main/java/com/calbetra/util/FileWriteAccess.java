package com.calbetra.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Write access to files, and closing streams without caring for errors.
 */
public final class FileWriteAccess {

	private FileWriteAccess() {
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do when closing fails
			}
		}
	}

	/** Makes the file writable when it exists. */
	public static void allowWrite(File file) {
		if (file != null && file.exists()) {
			file.setWritable(true);
		}
	}

	/** Whether the file can be written: it is writable, or it doesn't exist and its folder is. */
	public static boolean hasWriteAccess(File file) {
		if (file == null) {
			return false;
		}
		if (file.exists()) {
			return file.canWrite();
		}
		File parent = file.getAbsoluteFile().getParentFile();
		return parent != null && parent.isDirectory() && parent.canWrite();
	}
}
