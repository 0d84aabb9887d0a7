package com.calbetra.plaf.macos;

import com.calbetra.launch.LaunchTarget;
import com.calbetra.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Registers the application with the first macOS adapter class that loads, trying newer adapters
 * before older ones so the oldest is the last resort.
 */
public class MacOSApplicationInterface
{
  private static boolean mrjPresent;

  static
  {
    // Adapters are only tried when the mrj.version system property is set, so on other platforms
    // registration does nothing.
    mrjPresent = System.getProperty("mrj.version") != null;
  }

  private MacOSApplicationInterface()
  {
    super();
  }

  private static boolean registerAdapter(String className,
                                         LaunchTarget applicationName)
  {
    try
    {
      // get the MacOS adapter class used to do the registration
      Class clazz = Class.forName(className);
      Class[] methodParameter =
        new Class[]
          { LaunchTarget.class };
      Method registerMethod =
        clazz.getDeclaredMethod("registerMacOSApplication", methodParameter);
      if (registerMethod == null)
      {
        return false; // try next adapter class, if any
      }
      else // registration method exists, use it to register this application
      {
        // The method is static, so the target argument to invoke is ignored.
        registerMethod.invoke(clazz, new Object[]
          { applicationName });

        // turn on the preferences menu item, if the adapter supports it
        try
        {
          // The parameter array is reused, so after this line it no longer describes the
          // registration method.
          methodParameter[0] = boolean.class;
          Method enablePrefsMethod =
            clazz.getDeclaredMethod("enablePrefs", methodParameter);
          enablePrefsMethod.invoke(clazz, new Object[]
            { Boolean.TRUE });
        }
        catch (NoSuchMethodException ex)
        {
          // ignore
        }
        catch (InvocationTargetException ex)
        {
          // registration already succeeded; a failing enablePrefs does not undo it
          Log.warn("enablePrefs failed in " + className + ".");
        }
      }
    }
    catch (NoClassDefFoundError err)
    {
      Log.info(className + " not supported (NoClassDefFoundError).");
      return false;
    }
    catch (ClassNotFoundException ex)
    {
      Log.info(className + " not supported (ClassNotFoundException).");
      return false;
    }
    catch (Exception ex)
    {
      Log.error("Exception while loading " + className + ":");
      ex.printStackTrace();
      return false;
    }

    // if we get here, assume that the registration occurred
    return true;
  }

  public static void registerMacOSApplication(LaunchTarget applicationName)
  {
    // The order decides which adapter wins, and only the first successful registration counts.
    if (mrjPresent)
    {
      if (registerAdapter("com.calbetra.plaf.macos.OSX14Adapter",
                          applicationName))
      {
        // done
      }
      else if (registerAdapter("com.calbetra.plaf.macos.OSX13Adapter",
                               applicationName))
      {
        // done
      }
      else
      // fall back to the MRJ adapter
      {
        registerAdapter("com.calbetra.plaf.macos.OS9Adapter", applicationName);
      }
    }
  }
}
