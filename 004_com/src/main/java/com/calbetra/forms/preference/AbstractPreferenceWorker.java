/*
 * Copies a previous year's preferences into the current year's PreferenceModel. The constructor
 * checks its arguments, reads the application name and version from Preferences2, and then opens
 * the Java preferences node for the previous year. That step needs those fields to be assigned
 * first. loadPreference reads from that node when it exists and otherwise asks the subclass's
 * readValue. importPreferences runs at most once per model, guarded by the "alreadyimported" flag
 * that it stores in the model.
 */
package com.calbetra.forms.preference;

import com.calbetra.prefs.Preferences2;
import com.calbetra.render.PageRenderer;
import com.calbetra.preferences.PreferenceModel;

import java.util.Map;
import java.util.prefs.Preferences;

public abstract class AbstractPreferenceWorker implements PageRenderer {

  private final PreferenceModel model;
  private final Object owner;
  private final String appName;
  private final String appVersion;

  private final Preferences javaPrefsNode;

  /**
   * Constructor.
   * 
   * @param model the current year preference model
   * @param owner object whose package locates the Java preferences node
   */
  public AbstractPreferenceWorker(PreferenceModel model, Object owner) {
    if (model == null) {
      throw new IllegalArgumentException("The current year preference model cannot be null");
    }
    if (owner == null) {
      throw new IllegalArgumentException("The objectForPreferencesPackage cannot be null");
    }

    Preferences2 props = Preferences2.getInstance();

    this.model = model;
    this.owner = owner;

    this.appName = props.getProperty("application.name");
    this.appVersion = props.getProperty("application.version");

    if (appName == null) {
      throw new IllegalArgumentException("Cannot read property application.name");
    }
    if (appVersion == null) {
      throw new IllegalArgumentException("Cannot read property application.version");
    }

    // Must come after appName and appVersion are set, because openJavaPrefsNode derives the node
    // path from the version.
    this.javaPrefsNode = openJavaPrefsNode();


  }

  public void importPreferences(Map<String, String> mapping) {
    if (!isAlreadyImported()) {

      // The flag is set before the loop, so a partly failed import is not retried on a later call.
      setAlreadyImported(true);

      if (appName != null && appVersion != null && mapping != null) {

        for (String oldKey : mapping.keySet()) {
          String newKey = mapping.get(oldKey);
          try {

            Object value = loadPreference(oldKey);
            storePreference(newKey, value);

          } catch (Exception ex) {
            // One failing key is logged and skipped; the remaining mappings are still imported.
            getLogger().error("Can't import preference {} from year {}",
                new Object[] {oldKey, getVersionYear(), ex});
          }
        }
      }
    }
  }

  // ***************************************************************************************
  // Accessors
  // ***************************************************************************************

  public Object getOwner() {
    return owner;
  }

  public String getAppName() {
    return appName;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public int getVersionYear() {
    // The version must be a whole number, or Integer.valueOf throws NumberFormatException; a
    // version of "12" gives year 11.
    int year = Integer.valueOf(appVersion).intValue();
    return year - 1;
  }

  // ***************************************************************************************
  // Utils
  // ***************************************************************************************

  public void storePreference(String key, Object value) {
    // Only String, Boolean and Integer values are stored; null or any other type is dropped
    // without notice.
    if (value instanceof String) {
      model.putString(key, (String) value);
    } else if (value instanceof Boolean) {
      model.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      model.putValue(key, value);
    }

  }

  public Object loadPreference(String key) {
    Object value = null;
    // With no Java preferences node, the subclass's readValue is used instead; a read failure
    // leaves the result null.
    if (javaPrefsNode == null) {
      try {
        value = readValue(key);
      } catch (PreferenceException ex) {
        // value stays null
      }
    } else {
      // When the node exists, it is the only source consulted, and a key missing from it yields
      // null.
      value = javaPrefsNode.get(key, null);
    }

    return value;
  }

  /**
   * Retrieve a previously stored value with the given key.
   * 
   * @param key
   * @return the stored value or null
   * @throws PreferenceException
   */
  protected abstract Object readValue(String key) throws PreferenceException;

  // ***************************************************************************************
  // Import flag
  // ***************************************************************************************

  public boolean isAlreadyImported() {
    return model.getBoolean("alreadyimported", false);
  }

  public void setAlreadyImported(boolean b) {
    model.putBoolean("alreadyimported", b);
  }

  // ***************************************************************************************
  // Java preferences
  // ***************************************************************************************

  public Preferences openJavaPrefsNode() {
    Preferences node = null;
    final Preferences root = Preferences.userRoot();

    final Package pack = getOwner().getClass().getPackage();
    if (pack != null) {
      final String appVersion = getAppVersion();
      final String year = String.valueOf(getVersionYear());
      // Every occurrence of the version in the package name is replaced by the previous year, then
      // dots become slashes. For example, package a.b.v12.forms with version 12 becomes
      // a/b/v11/forms.
      final String key = pack.getName().replace(appVersion, year).replace(".", "/");
      try {
        // The node is opened only if it already exists, so no empty node is created; any failure
        // while checking leaves the result null.
        if (root.nodeExists(key)) {
          node = root.node(key);
        }
      } catch (Exception ex) {
        // skip
      }
    }

    return node;
  }
}
