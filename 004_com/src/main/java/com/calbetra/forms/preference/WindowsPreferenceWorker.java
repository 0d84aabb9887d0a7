/*
 * Reads previous-year preference values from the Windows registry under the current user's hive.
 */
package com.calbetra.forms.preference;

import com.calbetra.preferences.PreferenceModel;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;

public class WindowsPreferenceWorker extends AbstractPreferenceWorker {

  public WindowsPreferenceWorker(PreferenceModel model, Object objectForPreferencesPackage) {
    super(model, objectForPreferencesPackage);

  }

  @Override
  protected Object readValue(String key) {
    // The registry path joins a fixed vendor folder, the application name and the previous year;
    // for example, it ends in the application name followed by 11 for version 12.
    String sKey = "Software\\Northwind Labs\\" + getAppName() + "\\" + getVersionYear();
    Object value = WinRegistry.getValue(RegistryRoot.HKEY_CURRENT_USER, sKey, key);

    return value;
  }
}
