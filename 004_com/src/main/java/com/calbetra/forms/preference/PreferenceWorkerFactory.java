/*
 * Picks the preference worker for the running operating system. Windows gets the registry-based
 * worker, and the other listed platforms get the XML-file worker. Any other platform value only
 * logs a warning, and create then returns null, so callers must check the result.
 */
package com.calbetra.forms.preference;

import com.calbetra.preferences.PreferenceModel;
import com.calbetra.util.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreferenceWorkerFactory {

  private static Logger logger = LoggerFactory.getLogger(PreferenceWorkerFactory.class);

  public static AbstractPreferenceWorker create(PreferenceModel currentYearPreferences, Object owner) {
    AbstractPreferenceWorker worker = null;

    Platform.OperatingSystem os = Platform.getOperatingSystem();
    switch (os) {
      case WINDOWS:
        worker = new WindowsPreferenceWorker(currentYearPreferences, owner);
        break;
      case MULTI:
      case MACOS:
      case MOTIF:
      case METAL:
      case GTK:
        worker = new XmlPreferenceWorker(currentYearPreferences, owner);
        break;
      default:
        logger.warn("PreferenceWorker for platform {} not handled.", os);
    }
    return worker;
  }

}
