package com.calbetra.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names that start with a prefix, an empty prefix taking every name but hidden ones.
 */
public class NameFilter implements FilenameFilter {

	private final String prefix;

	public NameFilter(String prefix) {
		this.prefix = prefix == null ? "" : prefix;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith(prefix) && !name.startsWith(".");
	}
}
