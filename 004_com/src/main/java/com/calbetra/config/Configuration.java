package com.calbetra.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's global configuration: the properties of the resource /config/configuration.properties,
 * overridden by system properties of the same name.
 */
public final class Configuration {

	private static Configuration instance;

	private final Properties properties = new Properties();

	private Configuration() {
		try (InputStream in = Configuration.class.getResourceAsStream("/config/configuration.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			// no configuration file: every property is unset
		}
	}

	public static synchronized Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	public String getProperty(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
