package com.calbetra.swing;

import java.util.HashMap;
import java.util.Map;

/**
 * The help of the forms' windows: the help buttons of a window register the help id of the window
 * when they are shown, and a dialog looks up the help of its panel by the panel's id.
 */
public final class HelpRegistry {

	private static final Map<String, String> HELP = new HashMap<String, String>();

	public HelpRegistry() {
	}

	public static void registerHelp(java.lang.String windowId, com.calbetra.forms.swing.HelpButton helpButton, java.lang.String helpId) {
		put(windowId, helpId);
	}

	public static void register(java.lang.String dialogId, com.calbetra.forms.layout.swing.HelpButton helpButton, java.lang.String helpId) {
		put(dialogId, helpId);
	}

	private static synchronized void put(String id, String helpId) {
		if (id != null) {
			HELP.put(id, helpId);
		}
	}

	/** The help id registered for the window or panel of that id, or null. */
	public synchronized String getHelpFor(String id) {
		return HELP.get(id);
	}
}
