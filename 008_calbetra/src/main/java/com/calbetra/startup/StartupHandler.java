/*
 * Hands files named in install4j startup notifications to the LaunchTarget. install registers a
 * new handler, replacing any earlier static one, and turns off install4j's own quit handling.
 */
package com.calbetra.startup;

import com.calbetra.launch.LaunchTarget;
import com.calbetra.util.Log;
import com.install4j.api.launcher.StartupNotification;

import java.io.File;

public class StartupHandler implements StartupNotification.Listener
{
  private static StartupHandler instance;
  private LaunchTarget application;

  public static void install(LaunchTarget application)
  {
    instance = new StartupHandler(application);
    StartupNotification.registerStartupListener(instance);
    StartupNotification.setHandleQuit(false);
  }

  public StartupHandler(LaunchTarget application)
  {
    super();
    this.application = application;
  }

  public void startupPerformed(String startup)
  {
    // Opens the file passed with the startup notification, stripping
    // surrounding quotes if present.

    if (startup != null && startup.length() > 0)
    {
      // One pair of surrounding quotes is removed, so "/tmp/a b.txt" in quotes becomes /tmp/a
      // b.txt; null or empty input opens nothing.
      if (startup.startsWith("\"") && startup.endsWith("\""))
      {
        startup = startup.substring(1, startup.length() - 1);
      }
      Log.info(startup);
      File file = new File(startup);
      application.openFile(file);
    }
  }

}
