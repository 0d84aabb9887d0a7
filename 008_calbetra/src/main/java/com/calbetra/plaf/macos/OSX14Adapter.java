/*
 * Connects the program's LaunchTarget to Apple eawt application events, turning About,
 * Preferences, Quit, open-application and open-file requests into calls on it.
 * MacOSApplicationInterface loads this class by reflection and calls registerMacOSApplication,
 * then enablePrefs(true). Both static methods share one lazily created Application, and one
 * listener instance is kept for the life of the class. Each handler throws IllegalStateException
 * when the stored target is null.
 */
package com.calbetra.plaf.macos;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.calbetra.launch.LaunchTarget;

import java.io.File;

public class OSX14Adapter extends ApplicationAdapter
{
  private static OSX14Adapter instance;
  private static Application macApplication;
  private LaunchTarget application;

  private OSX14Adapter(LaunchTarget application)
  {
    super();
    this.application = application;
  }

  /**
   * These methods come from the generic ApplicationListener interface
   */
  public void handleAbout(ApplicationEvent event)
  {
    if (this.application != null)
    {
      // Marking the event handled stops eawt from showing its own About box.
      event.setHandled(true);
      this.application.showAbout();
    }
    else
    {
      throw new IllegalStateException("handleAbout: m_application instance "
        + "detached from listener");
    }
  }

  public void handlePreferences(ApplicationEvent event)
  {
    if (this.application != null)
    {
      this.application.showPreferences();
      event.setHandled(true);
    }
    else
    {
      throw new IllegalStateException("handlePreferences: m_application "
        + "instance detached from listener");
    }
  }

  public void handleQuit(ApplicationEvent event)
  {
    if (this.application != null)
    {
      // Left unhandled so eawt does not end the process itself; quitting is left to shutdown().
      event.setHandled(false);
      this.application.shutdown();
    }
    else
    {
      throw new IllegalStateException("handleQuit: m_application instance "
        + "detached from listener");
    }
  }

  public void handleOpenApplication(ApplicationEvent event)
  {
    if (this.application != null)
    {
      event.setHandled(true);
      this.application.newDocument();
    }
    else
    {
      throw new IllegalStateException("handleOpenApplication: m_application "
        + "instance detached from listener");
    }
  }

  public void handleOpenFile(ApplicationEvent event)
  {
    if (this.application != null)
    {
      event.setHandled(true);
      // getFilename gives the path of the document the system asked to open.
      this.application.openFile(new File(event.getFilename()));
    }
    else
    {
      throw new IllegalStateException("handleOpenFile: m_application instance "
        + "detached from listener");
    }
  }

  public static void registerMacOSApplication(LaunchTarget application)
  {
    if (macApplication == null)
    {
      macApplication = new Application();
    }

    if (instance == null)
    {
      // Only the first call's target is kept; later calls reuse this instance and ignore their
      // argument.
      instance = new OSX14Adapter(application);
    }
    // Runs on every call, so repeated registration adds the same listener again.
    macApplication.addApplicationListener(instance);
  }

  // enables or disables the Preferences menu item
  public static void enablePrefs(boolean active)
  {
    // Lets this run before registration by creating the shared Application on demand.
    if (macApplication == null)
    {
      macApplication = new Application();
    }
    macApplication.setEnabledPreferencesMenu(active);
  }
}
