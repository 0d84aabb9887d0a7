package com.calbetra.core;

import java.util.HashMap;

/**
 * A view that presents a model and handles the actions its controls fire.
 */
public interface ViewPresenter {

	/** Named arguments of an action or command. */
	class ActionContext extends HashMap<String, Object> {
		private static final long serialVersionUID = 1L;
	}
}
