package com.calbetra.util;

import java.io.File;

/**
 * The user's special folders by name: "Personal" is the documents folder.
 */
public final class SpecialFolders {

	private SpecialFolders() {
	}

	/** The path of the folder; the home folder for names it doesn't know. */
	public static String getFolder(String name) {
		File home = new File(System.getProperty("user.home"));
		if ("Personal".equals(name)) {
			File docs = new File(home, "Documents");
			return (docs.isDirectory() ? docs : home).getAbsolutePath();
		}
		return home.getAbsolutePath();
	}
}
