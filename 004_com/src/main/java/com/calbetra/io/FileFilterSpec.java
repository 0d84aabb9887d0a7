package com.calbetra.io;

public class FileFilterSpec {

	public FileFilterSpec(java.lang.String text, java.lang.String[] strings) {
	}
}
