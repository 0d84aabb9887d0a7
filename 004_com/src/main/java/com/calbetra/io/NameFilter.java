package com.calbetra.io;

public class NameFilter {

	public NameFilter(java.lang.String text) {
	}
}
