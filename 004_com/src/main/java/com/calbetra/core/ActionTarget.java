package com.calbetra.core;

import java.util.HashMap;

/**
 * The target of a user action, such as a panel or a dialog, and the argument maps its actions take.
 */
public interface ActionTarget {

	/** Named arguments of an action or command. */
	class EventInfo extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class Context extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class ActionArgs extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class Parameters extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class ActionEvent extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}
}
