package com.calbetra.data.io;

import com.calbetra.fk.api.data.DataValue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Writes a value base to a data stream: a map as its number of entries followed by each key and
 * value as text, any other value as its text.
 */
public class ValueBaseWriter {

	private final DataOutputStream out;

	public ValueBaseWriter(java.io.DataOutputStream dataOutputStream) {
		this.out = dataOutputStream;
	}

	public void write(Object values) throws IOException {
		if (values instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) values;
			out.writeInt(map.size());
			for (Map.Entry<?, ?> e : map.entrySet()) {
				out.writeUTF(String.valueOf(e.getKey()));
				out.writeUTF(String.valueOf(e.getValue()));
			}
		} else if (values instanceof DataValue) {
			out.writeUTF(String.valueOf(((DataValue) values).asString()));
		} else {
			out.writeUTF(String.valueOf(values));
		}
		out.flush();
	}
}
