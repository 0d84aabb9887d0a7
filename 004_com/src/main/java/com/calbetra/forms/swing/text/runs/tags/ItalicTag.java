package com.calbetra.forms.swing.text.runs.tags;

/**
 * The markup tags of italic text.
 */
public final class ItalicTag {

	private ItalicTag() {
	}

	public static String openTag() {
		return "<i>";
	}

	public static String closeTag() {
		return "</i>";
	}
}
