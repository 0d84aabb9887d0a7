package com.calbetra.prefs;

import com.calbetra.config.Parsers;
import com.calbetra.preferences.UserPreferences;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's settings and the user's preferences. Settings come from the resource
 * /config/forms.properties; the user's preferences are kept in the file forms.properties of the
 * folder .calbetra in the user's home and override the settings of the same name. A localized
 * setting is looked up as key_language_COUNTRY, then key_language, then key.
 */
public final class Preferences2 implements UserPreferences, com.calbetra.preferences.PreferenceStore {

	private static final Logger LOG = LoggerFactory.getLogger(Preferences2.class);
	private static Preferences2 instance;

	private final Properties settings = new Properties();
	private final Properties user = new Properties();
	private final File userFile;

	private Preferences2() {
		try (InputStream in = Preferences2.class.getResourceAsStream("/config/forms.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			LOG.error("Can't read the settings", e);
		}
		userFile = new File(new File(System.getProperty("user.home"), ".calbetra"), "forms.properties");
		if (userFile.isFile()) {
			try (InputStream in = new FileInputStream(userFile)) {
				user.load(in);
			} catch (IOException e) {
				LOG.error("Can't read the preferences {}", userFile, e);
			}
		}
	}

	public static synchronized Preferences2 getInstance() {
		if (instance == null) {
			instance = new Preferences2();
		}
		return instance;
	}

	/** The user's value of the key, else the setting, else null. */
	public String getProperty(String key) {
		String v = user.getProperty(key);
		return v != null ? v : settings.getProperty(key);
	}

	public String get(String key) {
		return getProperty(key);
	}

	public String getSetting(String key) {
		return getProperty(key);
	}

	public String getString(String key) {
		return getProperty(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		String v = getProperty(key);
		return v != null ? v : defaultValue;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return Parsers.BooleanParser.parse(getProperty(key), defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		try {
			String v = getProperty(key);
			return v == null ? defaultValue : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Stores the user's value and writes the preferences file. */
	public void setProperty(String key, String value) {
		if (value == null) {
			user.remove(key);
		} else {
			user.setProperty(key, value);
		}
		store();
	}

	@Override
	public void putBoolean(Object key, boolean value) {
		setProperty(String.valueOf(key), Boolean.toString(value));
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	/** The whole number stored under the key, or the default when none is stored. */
	public Integer getInteger(String key, Integer defaultValue) {
		String v = getProperty(key);
		try {
			return v == null ? defaultValue : Integer.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public void setInteger(String key, Object value) {
		setProperty(key, value != null ? String.valueOf(value) : null);
	}

	private void store() {
		userFile.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(userFile)) {
			user.store(out, null);
		} catch (IOException e) {
			LOG.error("Can't write the preferences {}", userFile, e);
		}
	}

	/** The value of key_language_COUNTRY, key_language or key, the first that is set. */
	public String getLocalizedSetting(String key, Locale locale) {
		if (locale != null) {
			String v = getProperty(key + "_" + locale.getLanguage() + "_" + locale.getCountry());
			if (v == null) {
				v = getProperty(key + "_" + locale.getLanguage());
			}
			if (v != null) {
				return v;
			}
		}
		return getProperty(key);
	}

	public String getLocalizedProperty(String key, Locale locale) {
		return getLocalizedSetting(key, locale);
	}

	public String getLocalizedString(String key, Locale locale) {
		return getLocalizedSetting(key, locale);
	}

	public String getMessage(String key, Locale locale) {
		return getLocalizedSetting(key, locale);
	}

	/** The icon name set for the id, or the id itself. */
	public String getIconName(String id) {
		return getString("icon." + id, id);
	}

	/** A color given as #RRGGBB or as a decimal RGB number, or the default. */
	public Color getColor(String key, Color defaultValue) {
		String v = getProperty(key);
		if (v == null) {
			return defaultValue;
		}
		try {
			return Color.decode(v.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The color of a severity, set as severity.color.NAME. */
	public Color getSeverityColor(Object severity) {
		return getColor("severity.color." + severity, Color.WHITE);
	}

	/** A size given as WIDTHxHEIGHT, or null. */
	public Dimension getDimension(String key) {
		String v = getProperty(key);
		if (v == null) {
			return null;
		}
		String[] p = v.toLowerCase(Locale.ROOT).split("x");
		try {
			return new Dimension(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The path of the file the key names, relative to the working folder unless absolute. */
	public String resolveFile(String key) {
		String v = getProperty(key);
		if (v == null) {
			v = key;
		}
		return new File(v).getAbsolutePath();
	}

	public String resolveFilePath(String key) {
		return resolveFile(key);
	}

	public boolean isAutoStartWizard() {
		return getBoolean("wizard.start.always", false);
	}
}
