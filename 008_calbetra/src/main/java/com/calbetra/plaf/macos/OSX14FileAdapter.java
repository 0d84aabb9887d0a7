/*
 * Implements MacOSFileAdapter on top of com.apple.eio.FileManager, packing 4-character type and
 * creator strings into integer OSTypes before each call. Files are passed by canonical path, and a
 * null file is ignored.
 */
package com.calbetra.plaf.macos;

import com.apple.eio.FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OSX14FileAdapter implements MacOSFileAdapter
{
  private static boolean available = FileManager.class != null;

  // packs a 4-character string into an OSType
  private static final int toOsType(String s)
  {
    if (s == null || s.length() != 4)
    {
      throw new IllegalArgumentException("OS_TYPE: input must be 4-char string!");
    }
    // Each char is shifted in from the right a byte at a time, so "ABCD" gives 0x41, 0x4142,
    // 0x414243, then 0x41424344.
    int result = 0;
    for (int i = 0; i < 4; i++)
    {
      result = (result << 8) + s.charAt(i);
    }
    return result;
  }

  public void setFileTypeAndCreator(File file, String type, String creator)
    throws IOException
  {
    if (available)
    {
      if (file != null)
      {
        // A type or creator that is not exactly four characters makes toOsType throw
        // IllegalArgumentException before FileManager is called.
        com.apple.eio.FileManager.setFileTypeAndCreator(file.getCanonicalPath(),
                                                        toOsType(type),
                                                        toOsType(creator));
      }
    }
  }

  /**
   * The second argument is used as the file type code, whatever its name.
   */
  public void setFileType(File file, String creator) throws IOException
  {
    if (available)
    {
      if (file != null)
      {
        com.apple.eio.FileManager.setFileType(file.getCanonicalPath(),
                                              toOsType(creator));
      }
    }
  }

  public void setFileCreator(File file, String creator) throws IOException
  {
    if (available)
    {
      if (file != null)
      {
        com.apple.eio.FileManager.setFileCreator(file.getCanonicalPath(),
                                                 toOsType(creator));
      }
    }
  }

  public File findFolder(String type) throws FileNotFoundException
  {
    if (available)
    {
      // Only the preferences folder type is resolved; any other type returns null.
      if (MacOSFileManager.PREFERENCES_FOLDER_TYPE.equals(type))
      {
        return new File(com.apple.eio.FileManager.findFolder(toOsType(type)));
      }
      return null;
    }
    return null;
  }

  public void openURL(String args) throws IOException
  {
    com.apple.eio.FileManager.openURL(args);
  }
}
