package com.calbetra.steuer.settings;

/**
 * Common type of the settings interfaces of the securities directory (steuer.wv.WvSettings).
 */
public interface SettingsBase {
}
