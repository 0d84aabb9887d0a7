package com.calbetra.actionitems;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Reads the shortcut text of a document type. Its entries are separated by semicolons or line
 * breaks; {@code ACTION=ctrl S, F2} gives the action its key strokes (in the form of
 * {@link KeyStroke#getKeyStroke(String)}, separated by commas), and {@code ACTION.mnemonic=S} its
 * mnemonic.
 */
public final class Shortcuts {

	private Shortcuts() {
	}

	private static String value(Object text, String key) {
		if (text == null || key == null) {
			return null;
		}
		for (String entry : text.toString().split("[;\\n]")) {
			int eq = entry.indexOf('=');
			if (eq > 0 && entry.substring(0, eq).trim().equals(key)) {
				return entry.substring(eq + 1).trim();
			}
		}
		return null;
	}

	/** The key strokes of the action; none when the text has no entry for it. */
	public static List<KeyStroke> getKeyStrokes(Object text, String actionId) {
		List<KeyStroke> result = new ArrayList<>();
		String v = value(text, actionId);
		if (v != null) {
			for (String s : v.split(",")) {
				KeyStroke ks = KeyStroke.getKeyStroke(s.trim());
				if (ks != null) {
					result.add(ks);
				}
			}
		}
		return result;
	}

	/** The key code of the action's mnemonic, or null. */
	public static Integer getMnemonic(Object text, String actionId) {
		String v = value(text, actionId + ".mnemonic");
		if (v == null || v.isEmpty()) {
			return null;
		}
		int code = KeyEvent.getExtendedKeyCodeForChar(v.charAt(0));
		return code == KeyEvent.VK_UNDEFINED ? null : code;
	}
}
