/*
 * Resolves named user folders such as desktop, documents or application data to File objects for
 * the current look-and-feel mode. It uses home-relative paths on Mac, install4j special-folder and
 * registry lookups on Windows, and the home directory otherwise. getFolder is the single
 * dispatcher, and TEMP maps to java.io.tmpdir before any platform branch. Loading the class runs
 * initSystemProperties, which creates the company folder under both application data folders and
 * publishes their absolute paths as system properties, so the first use of this class touches the
 * file system.
 */
package com.calbetra.util;

import com.calbetra.launch.Launcher;
import com.calbetra.plaf.macos.MacOSFileManager;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;
import com.install4j.api.windows.WinRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Finds special folders like Favorites, Personal, etc.
 */
public class FolderLocator 
{
	// The following constants can be used as system property keys
	public static final String LOCAL_APPDATA_PROPERTY = "com.calbetra.local.applicationdata";
	public static final String APPDATA_PROPERTY = "com.calbetra.applicationdata";

	// The following constants can be used as keys for getFolder or
	// getFolderPath
	public static final String APP_DATA = "AppData";
	/**
	 * Not every key has a branch on every platform: CACHE and LOCAL_SETTINGS have none on Windows
	 * and resolve to null there, which getFolderPath turns into an empty string.
	 */
	public static final String CACHE = "Cache";
	public static final String DESKTOP = "Desktop";
	public static final String FAVORITES = "Favorites";
	public static final String LOCAL_APP_DATA = "Local AppData";
	public static final String LOCAL_SETTINGS = "Local Settings";
	public static final String MY_MUSIC = "My Music";
	public static final String MY_PICTURES = "My Pictures";
	public static final String MY_VIDEO = "My Video";
	public static final String PERSONAL = "Personal";
	public static final String PROGRAMS = "Programs";
	public static final String TEMP = "Temp";
	
	// Folder paths on Mac, mostly relative to the user's home
	private static final String MAC_APP_SUPPORT_PATH = "Library/Application Support";
	private static final String MAC_CACHES_PATH = "Library/Caches";
	private static final String MAC_DESKTOP_PATH = "Desktop";
	private static final String MAC_FAVORITES_PATH = "Library/Favorites";
	private static final String MAC_PREFERENCES_PATH = "Library/Preferences";
	private static final String MAC_MUSIC_PATH = "Music";
	private static final String MAC_PICTURES_PATH = "Pictures";
	private static final String MAC_MOVIES_PATH = "Movies";
	private static final String MAC_DOCUMENTS_PATH = "Documents";
	/**
	 * The only absolute Mac path; it is used without the home directory.
	 */
	private static final String MAC_APPLICATIONS_PATH = "/Applications";
	
	// Registry keys, settings, etc. for Windows
	private static final String WIN_USER_SHELL_FOLDERS_KEY = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\User Shell Folders";
	/**
	 * Read for the picture, video and music folders, using the MY_ constant strings as registry
	 * value names.
	 */
	private static final String WIN_SHELL_FOLDERS_KEY = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
	
	// Name of the folder created under the application data folders
	public static final String COMPANY_FOLDER_NAME = "Information Factory";
	
	/**
	 * Runs once, on first use of the class, and creates folders as a side effect.
	 */
	static 
	{
		initSystemProperties();
	}
	
	public static String getFolderPath(String name)
	{
		String ret = "";
		File f = getFolder(name);
		try
		{
			// Canonicalising resolves "." and ".." and can fail with IOException, which is logged
			// and leaves the empty string.
			ret = f == null ? "" : f.getCanonicalPath();
		}
		catch (IOException ex)
		{
			Log.errorThrowable(ex);
		}
		return ret;
	}
	
	public static File getFolder(String name)
	{
		// Checked before the platform switch, so TEMP gives java.io.tmpdir in every mode.
		if (TEMP.equals(name))
			return new File(System.getProperty("java.io.tmpdir"));
			
		// Other modes use getFallbackFolder.
		switch(Launcher.getLookAndFeelMode())
		{
			case Launcher.MAC_LOOK:
				return getMacFolder(name);
			case Launcher.WINDOWS_LOOK:
				return getWinFolder(name);
			default:
				return getFallbackFolder(name);
		}
	}
	
	public static File getLocalAppDataDir()
	{
		// If getFolder returns null, File(null, name) acts like File(name), giving the relative
		// path "Information Factory" under the working directory.
		File f = new File(getFolder(LOCAL_APP_DATA), COMPANY_FOLDER_NAME);
		// The mkdir result is ignored and it creates only the last level, so the File is returned
		// even when the folder could not be made.
		f.mkdir();
		return f;
	}
	
	public static File getAppDataDir()
	{
		File f = new File(getFolder(APP_DATA), COMPANY_FOLDER_NAME);
		f.mkdir();
		return f;
	}
	
	/**
	 * LOCAL_SETTINGS goes through getAppDataDir, which calls getFolder(APP_DATA) and lands back
	 * here as user.home, giving user.home/Information Factory, created if missing; every other
	 * name is the home directory itself.
	 */
	private static File getFallbackFolder(String name)
	{
		if (LOCAL_SETTINGS.equals(name))
			return getAppDataDir();
		else 
			return new File(System.getProperty("user.home"));
	}
	
	private static File getMacFolder(String name)
	{
		File result = null;

		// Newer Mac runtimes map names to folders under the home directory; names without a branch
		// leave result null.
		if (Launcher.isMacJava14OrLater())
		{
			String path = System.getProperty("user.home");

			if (APP_DATA.equals(name))
				result = new File(path, MAC_APP_SUPPORT_PATH);
			else if (CACHE.equals(name))
				result = new File(path, MAC_CACHES_PATH);
			else if (DESKTOP.equals(name))
				result = new File(path, MAC_DESKTOP_PATH);
			else if (FAVORITES.equals(name))
				result = new File(path, MAC_FAVORITES_PATH);
			else if (LOCAL_APP_DATA.equals(name))
				result = new File(path, MAC_APP_SUPPORT_PATH);
			else if (LOCAL_SETTINGS.equals(name))
			{
				try 
				{
					// Asks the Mac file manager for the preferences folder; if not found,
					// Library/Preferences under the home directory is used.
					result = MacOSFileManager.findFolder("pref");
				}
				catch (FileNotFoundException ex)
				{
					result = new File(path, MAC_PREFERENCES_PATH);
				}
			}
			else if (PERSONAL.equals(name))
				result = new File(path);
			else if (MY_PICTURES.equals(name))
				result = new File(path, MAC_PICTURES_PATH);
			else if (MY_VIDEO.equals(name))
				result = new File(path, MAC_MOVIES_PATH);
			else if (MY_MUSIC.equals(name))
				result = new File(path, MAC_MUSIC_PATH);
			else if (PROGRAMS.equals(name))
				result = new File(MAC_APPLICATIONS_PATH);
		}
		else
		{
			// Older Mac runtimes handle only LOCAL_SETTINGS, which stays null if the lookup fails;
			// all other names give the working directory.
			if (LOCAL_SETTINGS.equals(name))
			{
				try
				{
					result = MacOSFileManager.findFolder("pref");
				}
				catch (FileNotFoundException ex)
				{
				}
			}
			else
				result = new File(System.getProperty("user.dir"));
		}
		
		return result;
	}
		
	private static File getWinFolder(String name)
	{
		File result = null;
		
		if (APP_DATA.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.APPDATA, false);
		else if (DESKTOP.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.DESKTOP, false);
		else if (FAVORITES.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.FAVORITES, false);
		else if (LOCAL_APP_DATA.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.LOCAL_APPDATA, false);
		else if (PERSONAL.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.DOCS, false);
		else if (MY_PICTURES.equals(name))
			result = toFile(getRegistryValue(RegistryRoot.HKEY_CURRENT_USER, WIN_SHELL_FOLDERS_KEY, MY_PICTURES));
		else if (MY_VIDEO.equals(name))
			result = toFile(getRegistryValue(RegistryRoot.HKEY_CURRENT_USER, WIN_SHELL_FOLDERS_KEY, MY_VIDEO));
		else if (MY_MUSIC.equals(name))
			result = toFile(getRegistryValue(RegistryRoot.HKEY_CURRENT_USER, WIN_SHELL_FOLDERS_KEY, MY_MUSIC));
		else if (PROGRAMS.equals(name))
			result = WinFileSystem.getSpecialFolder(SpecialFolder.PROGRAMS, false);
		
		// Null for CACHE, LOCAL_SETTINGS, unknown names or a missing registry value.
		return result;
	}
	
	private static File toFile(String path)
	{
		// Passes a missing registry value through as null instead of creating a File.
		return path == null ? null : new File(path);
	}
	
	private static boolean isBlank(String s)
	{
		return ((s == null) || (s.trim().length() == 0));
	}
	
	private static String getRegistryValue(RegistryRoot root, String key, String name)
	{
		String result = null;
		// Both branches convert the stored value with toString; an absent value yields null.
		Object value = WinRegistry.getValue(root, key, name);
		if (value != null)
		{
			if (value instanceof WinRegistry.ExpandString)
				result = ((WinRegistry.ExpandString)value).toString();
			else
				result = value.toString();
		}
		return result;
	}
	
	private static void initSystemProperties()
	{
		// Both directory getters build a new File, so these null checks always pass and both
		// properties are set.
		File d = getLocalAppDataDir();
		if (d != null) {
		  System.setProperty(LOCAL_APPDATA_PROPERTY, d.getAbsolutePath());
		}
	
		d = getAppDataDir();
		if (d != null) {
		  System.setProperty(APPDATA_PROPERTY, d.getAbsolutePath());
		}
	}
}
