package com.calbetra.forms.swing.text.runs.tags;

/**
 * The markup tags of bold text.
 */
public final class BoldTag {

	private BoldTag() {
	}

	public static String openTag() {
		return "<b>";
	}

	public static String closeTag() {
		return "</b>";
	}
}
