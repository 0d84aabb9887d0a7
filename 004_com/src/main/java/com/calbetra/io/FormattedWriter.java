package com.calbetra.io;

public class FormattedWriter extends java.io.Writer {

	public FormattedWriter(java.io.BufferedWriter bufferedWriter) {
	}
}
