package com.calbetra.util;

import java.io.File;

/**
 * Folders of the user.
 */
public final class UserDirs {

	private UserDirs() {
	}

	/** The named folder in the user's home ("Local Settings" and the like), made when missing. */
	public static File getUserDirectory(String name) {
		File dir = new File(System.getProperty("user.home"), name);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
}
