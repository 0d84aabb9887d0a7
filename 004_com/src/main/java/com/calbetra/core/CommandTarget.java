package com.calbetra.core;

import java.util.HashMap;

/**
 * The target of a command, such as the application, a desktop or a document, and the argument maps its commands take.
 */
public interface CommandTarget {

	/** Named arguments of an action or command. */
	class Arguments extends HashMap<String, Object> implements com.calbetra.core.Arguments.Argument {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class Parameters extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}
}
