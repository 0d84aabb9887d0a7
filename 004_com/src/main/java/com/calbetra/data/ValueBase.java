package com.calbetra.data;

public interface ValueBase {

	/** Writes a value base to a data stream. */
	class Writer extends com.calbetra.data.io.ValueBaseWriter {

		public Writer(java.io.DataOutputStream dataOutputStream) {
			super(dataOutputStream);
		}
	}
}
