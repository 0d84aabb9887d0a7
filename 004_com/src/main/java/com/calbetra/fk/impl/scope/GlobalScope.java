package com.calbetra.fk.impl.scope;

import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.data.DataValue;

/**
 * The global scope of a form's data: the context of its top-level values.
 */
public final class GlobalScope {

	private GlobalScope() {
	}

	public static final DataContext GLOBAL = DataContext.GLOBAL;

	/** The value as a context of the data; the global context for anything else. */
	public static Object resolve(Object value) {
		return value instanceof DataContext ? value : GLOBAL;
	}
}
