/*
 * Maps a commune name through a per-year properties file of renamings, then matches the result
 * against that year's commune catalog to get its capitalization.
 */
package com.calbetra.tijp.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FusioneMapper {
	
	private static final String FUSION_PREFIX = "fusioni";
	private static final Map<Integer,Properties> cache = new HashMap<Integer,Properties>();
	
	public static String translate(String name, int year) {
		Properties translations;
		Integer c = new Integer(year);
		if (cache.containsKey(c)) {
			translations = cache.get(c);
		} else {
			translations = new Properties();
			try {
				final InputStream in = FusioneMapper.class
						.getResourceAsStream("/config/" + FUSION_PREFIX + year + ".properties");
				if (in != null) {
					try {
						translations.load(in);
					} finally {
						in.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Cached even when the file is missing or fails to load, so each year's resource is
			// read at most once.
			cache.put(c, translations);
		}
		final String key = toKey(name);
		final String translated = translations.getProperty(key, name);
		// find out the capitalization used in the current xml file
		final String capitalizedName = ComuneCatalog.nameFor(translated, year);
		if (capitalizedName != null) {
			return capitalizedName;
		}
		// If the catalog lacks the translated name, the input name is returned unchanged rather
		// than the translation.
		return name;
	}

	public static String toKey(String s) {
		// For example "a b-c" becomes "A.B.C".
		return s.replaceAll("[^a-zA-Z]", ".").toUpperCase();
	}

}
