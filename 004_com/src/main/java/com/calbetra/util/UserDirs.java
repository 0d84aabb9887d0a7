package com.calbetra.util;

public final class UserDirs {

	private UserDirs() {
	}

	public static java.io.File getUserDirectory(java.lang.String text) {
		return null;
	}
}
