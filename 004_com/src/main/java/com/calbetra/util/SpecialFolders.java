package com.calbetra.util;

public final class SpecialFolders {

	private SpecialFolders() {
	}

	public static java.lang.String getFolder(java.lang.String text) {
		return null;
	}
}
