/*
 * A Writer over a BufferedWriter that it does not keep; write, flush and close have empty bodies.
 */
package com.calbetra.io;

public class FormattedWriter extends java.io.Writer {

	public FormattedWriter(java.io.BufferedWriter bufferedWriter) {
	}

	@Override
	public void close() {
		
	}

	@Override
	public void flush() {
		
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		
	}
}
