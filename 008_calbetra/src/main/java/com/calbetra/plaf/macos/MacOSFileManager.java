/*
 * Routes Mac file-metadata, folder lookup and URL opening through one adapter chosen when the
 * class is loaded, so callers use plain static methods and never link against Apple classes
 * themselves. defaultAdapter tries OSX14FileAdapter, then OS9FileAdapter, and keeps the first one
 * that loads in the shared static field. When neither loads, each method does nothing and
 * findFolder returns null.
 */
package com.calbetra.plaf.macos;

import com.calbetra.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MacOSFileManager
{
  /**
   * Set once during class initialization and never reassigned here, so a failed load is not
   * retried later.
   */
  private static MacOSFileAdapter adapter = defaultAdapter();

  // This class mimics most of the methods of com.apple.eio.FileManager,
  // but encapsulates them within methods we can load dynamically

  // Folder types are given as ordinary 4-character Strings, which the
  // adapter converts to OSTypes

  public final static String PREFERENCES_FOLDER_TYPE =
    "" + (char) ('p') + (char) ('r') + (char) ('e') + (char) ('f');

  public static void setFileTypeAndCreator(File file, String type,
                                           String creator)
  {
    // IOException from the adapter is logged and swallowed, so callers cannot tell whether the
    // metadata was written.
    try
    {
      if (adapter != null)
      {
        adapter.setFileTypeAndCreator(file, type, creator);
      }
    }
    catch (IOException ex)
    {
      Log.errorThrowable(ex);
    }
  }

  public static void setFileType(File file, String type)
  {
    try
    {
      if (adapter != null)
      {
        adapter.setFileType(file, type);
      }
    }
    catch (IOException ex)
    {
      Log.errorThrowable(ex);
    }
  }

  public static void setFileCreator(File file, String creator)
  {
    try
    {
      if (adapter != null)
      {
        adapter.setFileCreator(file, creator);
      }
    }
    catch (IOException ex)
    {
      Log.errorThrowable(ex);
    }
  }

  /**
   * Unlike the setters, exceptions here reach the caller; null means there is no adapter or the
   * adapter did not resolve the type.
   */
  public static File findFolder(String type) throws FileNotFoundException
  {
    if (adapter != null)
    {
      return adapter.findFolder(type);
    }
    return null;
  }

  public static void openURL(String url) throws IOException
  {
    if (adapter != null)
    {
      adapter.openURL(url);
    }
  }

  private static MacOSFileAdapter defaultAdapter()
  {
    MacOSFileAdapter adapter =
      loadAdapter("com.calbetra.plaf.macos.OSX14FileAdapter");
    if (adapter == null)
    {
      adapter = loadAdapter("com.calbetra.plaf.macos.OS9FileAdapter");
    }
    return adapter;
  }

  private static MacOSFileAdapter loadAdapter(String className)
  {
    try
    {
      Class clazz = Class.forName(className);
      // newInstance needs an accessible no-argument constructor; a failure there lands in the
      // Throwable branch, and the null return sends defaultAdapter on to its next candidate.
      return (MacOSFileAdapter) clazz.newInstance();
    }
    catch (NoClassDefFoundError err)
    {
      Log.info(className + " not supported (NoClassDefFoundError).");
      return null;
    }
    catch (ClassNotFoundException ex)
    {
      Log.info(className + " not supported (ClassNotFoundException).");
      return null;
    }
    catch (Throwable ex)
    {
      Log.error("Exception while loading " + className + ":");
      ex.printStackTrace();
      return null;
    }
  }

}
