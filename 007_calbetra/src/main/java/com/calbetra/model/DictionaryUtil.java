package com.calbetra.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helpers for dictionary values: a dictionary is a Hashtable of entries by key, where a user
 * override of an entry is kept beside it under the key with "-ovr" appended (e.g. "price" is
 * overridden by "price-ovr").
 */
public class DictionaryUtil {

	public static final String OVERRIDE_SUFFIX = "-ovr";

	private DictionaryUtil() {
	}

	/**
	 * The value of an entry: its override if there is one, else the entry itself. A null
	 * dictionary or key gives null.
	 */
	public static Object resolve(Hashtable entries, String key) {
		if (entries == null || key == null) {
			return null;
		}
		Object override = entries.get(key + OVERRIDE_SUFFIX);
		if (override != null) {
			return override;
		}
		return entries.get(key);
	}

	public static Object getValue(Hashtable entries, String key) {
		return resolve(entries, key);
	}

	public static Object resolveEntry(Hashtable entries, String key) {
		return resolve(entries, key);
	}

	/**
	 * The keys of the entries, without the override keys. A null dictionary gives an empty list.
	 */
	public static Vector entries(Hashtable entries) {
		Vector keys = new Vector();
		if (entries != null) {
			for (Enumeration e = entries.keys(); e.hasMoreElements();) {
				Object key = e.nextElement();
				if (!(key instanceof String && ((String) key).endsWith(OVERRIDE_SUFFIX))) {
					keys.addElement(key);
				}
			}
		}
		return keys;
	}

	public static Vector getKeys(Hashtable entries) {
		return entries(entries);
	}
}
