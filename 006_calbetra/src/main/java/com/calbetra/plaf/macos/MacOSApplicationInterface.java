package com.calbetra.plaf.macos;

import com.calbetra.util.ErrorLog;
import com.calbetra.launch.ApplicationHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MacOSApplicationInterface {
	// Determine if we are running on MacOS, currently OS9/X
	private static boolean macOs = (System.getProperty("mrj.version") != null);


	private MacOSApplicationInterface() {
	}


	/**
	 * Calls the static registerMacOSApplication of the named adapter by reflection, so the class
	 * is only loaded when it is present. Returns false if it is missing or fails.
	 */
	private static boolean tryRegister(String name, ApplicationHandler application) {
		try {
		    Class clazz = Class.forName(name);

		    Class[] argTypes = new Class[] { ApplicationHandler.class };
		    Method register = clazz.getDeclaredMethod("registerMacOSApplication", argTypes);
		    if (register != null) {
	        	// Register the application to handle MacOS system events
		        register.invoke(clazz, new Object[] { application });
		        try {
		            // The argument-type array is reused for the boolean parameter of enablePrefs.
		            argTypes[0] = Boolean.TYPE;
		            Method enablePrefs = clazz.getDeclaredMethod("enablePrefs", argTypes);
		            enablePrefs.invoke(clazz, new Object[] { Boolean.TRUE });
		        }
		        catch(NoSuchMethodException e) {
		            // enablePrefs is optional -- ignore
		        }
		        catch(InvocationTargetException e) {
		            // registration already succeeded; a failing enablePrefs does not undo it
		            ErrorLog.warn("enablePrefs failed in " + name + ".");
		        }
		        return true;
		    }
		    return false;
	  	}
	  	catch (NoClassDefFoundError ncdfe) {
	  		ErrorLog.warn(name + " not supported (NoClassDefFoundError).");
	  	}
	  	catch (ClassNotFoundException ncdfe) {
	      	ErrorLog.warn(name + " not supported (ClassNotFoundException).");
	  	}
	  	catch (Exception ex) {
	      	ErrorLog.error("Exception while loading " + name + ":");
	      	ex.printStackTrace();
	  	}
	  	return false;
	}



	// Register the application to handle MacOS system events
	public static void registerMacOSApplication(ApplicationHandler application) {
		// Adapters are tried from newest to oldest, and the first one that registers ends the
		// search.
		if (macOs) {
		    // try the OS X 1.4 adapter first
		    if (tryRegister("com.calbetra.plaf.macos.OSX14Adapter", application)) return;
		    // then try the 1.3 interface
		    if (tryRegister("com.calbetra.plaf.macos.OSX13Adapter", application)) return;
		    // finally, if all else fails fall back to the MRJ interface
		    tryRegister("com.calbetra.plaf.macos.OS9Adapter", application);
	  	}
	}
}
