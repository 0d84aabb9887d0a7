package com.calbetra.util;

import java.awt.Component;

/**
 * Names of components, by which tests and help find them.
 */
public final class ComponentNames {

	private ComponentNames() {
	}

	/** Names the component after the id, unless it has a name already. */
	public static void assign(Object component, String id) {
		if (component instanceof Component && id != null && ((Component) component).getName() == null) {
			((Component) component).setName(id);
		}
	}
}
