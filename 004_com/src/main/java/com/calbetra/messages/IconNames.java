package com.calbetra.messages;

import java.util.Locale;

/**
 * The icon names of the icon ids button configurations give: the forms' text "icon.&lt;id&gt;".
 */
public final class IconNames {

	private IconNames() {
	}

	/** The icon name of the id, or null when there is no mapping for it. */
	public static String lookup(String iconId) {
		return Messages2.lookup(Locale.ROOT, "icon." + iconId, true, null);
	}
}
