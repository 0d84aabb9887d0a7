package com.calbetra.plaf.macos;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The file operations of one Mac OS generation, loaded by name in MacOSFileManager.
 */
public interface MacOSFileAdapter
{
  public void setFileTypeAndCreator(File file, String type, String creator) throws IOException;

  public void setFileType(File file, String type) throws IOException;

  public void setFileCreator(File file, String creator) throws IOException;

  public File findFolder(String type) throws FileNotFoundException;

  public void openURL(String url) throws IOException;
}
