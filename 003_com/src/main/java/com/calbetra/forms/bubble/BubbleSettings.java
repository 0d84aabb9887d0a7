package com.calbetra.forms.bubble;

/**
 * Application-wide settings of the help bubbles that a document type's support sets when it is
 * loaded.
 */
public class BubbleSettings {

	/** Whether a field's help bubble opens on a right click. */
	public static boolean showOnRightClick = false;
}
