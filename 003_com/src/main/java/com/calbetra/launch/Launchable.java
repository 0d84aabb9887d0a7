/*
 * Callbacks through which a launcher drives an application: GUI start, opening and printing files,
 * activation, about, preferences, quit, and receiving a Quitter.
 */
package com.calbetra.launch;

import java.io.File;

public interface Launchable {
  
  public void handleActivate();
  
  public void handleOpenFile(File file);
  
  public void handlePrintFile(File file);
  
  public void handleOpenApplication();
  
  public void handleAbout();
  
  public void handlePreferences();
  
  public void handleQuit();
  
  public void setLauncher(Quitter quitter);
  
  public void startGUI(boolean forceLaf);
}
