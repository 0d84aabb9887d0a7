package com.calbetra.data;

public interface ValueBase {

	interface Writer {

		void write(com.calbetra.data.ModelContext modelContext);
	}
}
