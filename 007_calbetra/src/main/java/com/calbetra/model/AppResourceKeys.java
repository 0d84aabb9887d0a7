/*
 * Collects the keys that BaseApplication, which implements this interface, passes to
 * getConfigString to read the application resource bundle; UNTITLED_NAME is also handed to
 * LocalText as a fallback.
 */
package com.calbetra.model;

public interface AppResourceKeys {
  public static final String FRAME_TITLE_ROOT = "framestitle.root";
  public static final String UNTITLED_NAME = "untitled.name";
  public static final String APPLICATION_NAME = "application.name";
  public static final String APPLICATION_EXECUTABLE = "application.executable";
  public static final String APPLICATION_VERSION = "application.version";
  /**
   * Read in the BaseApplication constructor, and its value is used only when it is exactly four
   * characters long.
   */
  public static final String MACOS_SIGNATURE = "macos.signature";
  public static final String NO_SUCH_LOCALE_MESSAGE = "nosuchlocale.message";
  public static final String COLOR_MARKED_IF_COMPONENT = "color.markedifcomponent";
  public static final String UPDATE_CHECK = "update.check";
  public static final String VERSION = "version";
  public static final String NAVIGATION_BACK_ICON = "navigation.back.icon";
  public static final String NAVIGATION_FORWARD_ICON = "navigation.forward.icon";
}
