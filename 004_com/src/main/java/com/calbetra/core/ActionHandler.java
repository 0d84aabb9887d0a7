package com.calbetra.core;

import java.util.HashMap;

/**
 * A component that handles the actions of its buttons and menus.
 */
public interface ActionHandler extends CoreContext {

	/** Named arguments of an action or command. */
	class Params extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	/** Named arguments of an action or command. */
	class Context extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}

	default void action(java.lang.Object problemTable, java.lang.Object value, com.calbetra.core.ActionHandler.Params params) {
	}
}
