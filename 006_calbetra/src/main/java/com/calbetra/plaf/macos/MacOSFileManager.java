/*
 * Static facade over the Mac file services, backed by one adapter that is chosen when the class
 * loads. The OS X adapter is tried first, then the OS 9 one. If neither loads, the adapter stays
 * null and every call becomes a no-op; findFolder returns null in that case. The three setters log
 * an IOException and return, while openURL and findFolder pass errors to the caller.
 */
package com.calbetra.plaf.macos;

import com.calbetra.util.ErrorLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MacOSFileManager {
	/**
	 * Runs once, during class initialization, and is never reassigned afterwards.
	 */
	private static MacOSFileAdapter adapter = createAdapter();

	public static final String PREFERENCES_FOLDER_TYPE = "pref";

	public static void setFileTypeAndCreator(File file, String type, String creator) {
		try {
		    // The same null guard and log-only error handling apply to setFileType and
		    // setFileCreator.
		    if(adapter != null) adapter.setFileTypeAndCreator(file, type, creator);
		}
		catch(IOException ex) {
		    ErrorLog.log(ex);
		}
	}

	public static void setFileType(File file, String type) {
		try {
			if(adapter != null) adapter.setFileType(file, type);
		}
		catch(IOException ex) {
			ErrorLog.log(ex);
		}
	}


	public static void setFileCreator(File file, String creator) {
		try {
			if(adapter != null) adapter.setFileCreator(file, creator);
		}
		catch(IOException ex) {
			ErrorLog.log(ex);
		}
	}

	/**
	 * With no adapter this yields null rather than throwing, so callers must check the result.
	 */
	public static File findFolder(String type) throws FileNotFoundException {
		return (adapter != null) ? adapter.findFolder(type) : null;
	}

	public static void openURL(String url) throws IOException {
		if(adapter != null) adapter.openURL(url);
	}

	private static MacOSFileAdapter createAdapter() {
	  	MacOSFileAdapter adapter;

		// Check OS X impl.
		adapter = (MacOSFileAdapter) MacOSFileManager.loadAdapter("com.calbetra.plaf.macos.OSX14FileAdapter");
		if(adapter != null) {
			return adapter;
		}

	  	// Check OS 9/X impl.
	  	adapter = (MacOSFileAdapter) loadAdapter("com.calbetra.plaf.macos.OS9FileAdapter");
	  	if(adapter != null) {
	    	return adapter;
	  	}

	  	// Return null on non-Macintosh OSes
	  	return null;
	}

	/**
	 * A missing class or a failing constructor gives null. The cast sits inside the try, so a
	 * class that is not a MacOSFileAdapter also ends up in the Throwable branch.
	 */
	private static MacOSFileAdapter loadAdapter(String name) {
	  	try {
	    	Class clazz = Class.forName(name);
	    	Object instance = clazz.newInstance();
	    	return (MacOSFileAdapter) instance;
	  	}
	  	catch (NoClassDefFoundError ncdfe) {
	      	ErrorLog.warn(name + " not supported (NoClassDefFoundError).");
	  	}
	  	catch (ClassNotFoundException ncdfe) {
	      	ErrorLog.warn(name + " not supported (ClassNotFoundException).");
	  	}
	  	catch (Throwable t) {
	      	ErrorLog.error("Exception while loading " + name + ":");
	      	t.printStackTrace();
	  	}
	  	return null;
	}

}
