package com.calbetra.data.io;

public class ValueBaseWriter {

	public ValueBaseWriter(java.io.DataOutputStream dataOutputStream) {
	}
}
