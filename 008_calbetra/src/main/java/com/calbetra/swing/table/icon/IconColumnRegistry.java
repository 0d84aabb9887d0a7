/*
 * Keeps one shared map of icon registries, keyed by a name that may carry a numeric role id as
 * suffix.
 */
package com.calbetra.swing.table.icon;


import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public abstract class IconColumnRegistry {
	static Map<String, IconColumnRegistry> registry = new HashMap<String, IconColumnRegistry>();

	public abstract String getName();

	public abstract Icon getIcon(String key);

	public abstract Icon getDefaultIcon();

	public abstract String getTooltip(String key);

	public static void register(String key, IconColumnRegistry config) {
		((Map) registry).put(key, config);
	}

	public static IconColumnRegistry lookup(String name, Object... params) {
		int role_id = -1;
		if (params != null && params.length != 0) {
			role_id = (Integer) params[0];
		}
		// With name n and a first parameter of 3 the key read is n3; with no parameter, or -1, it
		// is n, so per-role entries must be registered under the suffixed key.
		String name2 = (role_id == -1) ? name : String.format("%s%d", name,
				role_id);

		return registry.get(name2);
	}

}
