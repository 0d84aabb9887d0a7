package com.calbetra.launch;

import com.calbetra.common.AppDirectories;
import com.calbetra.plaf.macos.MacOSApplicationInterface;
import com.calbetra.plaf.windows.Registry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class IFApplicationLauncher implements Quitter {

  private static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

  private String            appName;

  private String            appVersion;

  private void launch(String[] args) {
    // 1: Mac OS
    if (AppLocator.getPlatform() == 1) {
      // On Mac OS no single-instance socket is used, and the OS interface delivers later open
      // requests.
      Launchable launchable = createLaunchable();
      if (launchable != null) {
        launchable.startGUI(false);
        for (int i = 0; i < args.length; ++i) {
          launchable.handleOpenFile(new File(args[i]));
        }
        // register Mac OS interface
        MacOSApplicationInterface.registerMacOSApplication(launchable);
      } else {
        System.exit(1);
      }
    } else {
      // get application name and version
      ResourceBundle configBundle = ResourceBundle.getBundle("config/application");
      appName = configBundle.getString("application.name");
      appVersion = configBundle.getString("application.version");

      // try to pass the arguments to an already running instance
      try {
        // A port of -1 is treated as no running instance and goes straight to the catch branch
        // that starts a new one.
        int port = getApplicationPort(appName, appVersion);
        if (port == -1) {
          throw new IOException();
        }

        // A port that is stored but stale makes the connect fail, so this instance becomes the new
        // server.
        Socket socket = new Socket("localhost", port);
        PrintWriter out = null;
        try {
          out = new PrintWriter(socket.getOutputStream());
          if (args.length > 0) {
            for (int i = 0; i < args.length; ++i) {
            	// Protocol: one line per request, either OPEN with a path or ACTIVATE when there
            	// are no arguments.
            	out.println(new StringBuffer("OPEN ").append(fixWindowsPath(args[i])));
            }
          } else {
            out.println("ACTIVATE");
          }
        } finally {
          // flush stream
          if (out != null) {
            out.flush();
            out.close();
          }
        }
        // the running instance handles the request
        System.exit(0);
      } catch (Throwable t) {
        // no running instance: create the server socket and start the GUI
        ServerSocket server = null;
        try {
          // Port 0 lets the OS pick a free port. Binding to localhost keeps the socket off other
          // hosts.
          server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));

          // remember the port
          storeApplicationPort(appName, appVersion, server.getLocalPort());
        } catch (Throwable ex) {
          server = null;
          logMessage("IFApplicationLauncher: ServerSocket not installed.");
          logException(ex);
        }

        Launchable launchable = createLaunchable();
        // show GUI
        if (launchable != null) {
          launchable.setLauncher(this);
          launchable.startGUI(false);

          // process args we were called with
          if (args.length > 0) {
            for (int i = 0; i < args.length; ++i) {
              launchable.handleOpenFile(new File(fixWindowsPath(args[i])));
            }
          } else {
            launchable.handleOpenApplication();
          }

          // start server now
          if (server != null) {
            LaunchRequestServer handler = new LaunchRequestServer(server, launchable);
            handler.start();
          }
        } else {
          System.exit(1);
        }
      }
    }
  }

  private Launchable createLaunchable() {
    Launchable launchable = null;
    String mainClass = System.getProperty("com.calbetra.main");
    if (mainClass == null) {
      logMessage("IFApplicationLauncher: no main class defined");
    } else {
      try {
        Class aClass = Class.forName(mainClass);
        // The class must have a public no-argument constructor and implement Launchable. Any
        // failure is logged and returns null.
        launchable = (Launchable) aClass.newInstance();
      } catch (Throwable t) {
        logMessage(new StringBuffer("IFApplicationLauncher: error creating main class ").append(mainClass).toString());
        logException(t);
      }
    }
    return launchable;
  }

  /**
   * Create the key path given by keyName below the given parent, creating
   * missing keys along the way.
   * 
   * @param parentKey
   *          The parent to create this key with
   * @param keyName
   *          The '/' separated path of the key
   * @return The handle of the new key, null if it could not be created
   */
  private com.calbetra.plaf.windows.RegistryKey createKeyPath(com.calbetra.plaf.windows.RegistryKey parentKey, String keyName) {
    // Recursive: each path part is opened or created, and the parent handle is closed after the
    // child is returned. The caller must close the final key.
    int slash = keyName.indexOf('/');
    if (slash == -1) {
      return Registry.createKey(parentKey, keyName, "", 0, 983103);
    } else {
      com.calbetra.plaf.windows.RegistryKey newKey = Registry.openKey(parentKey, keyName.substring(0, slash), 983103);
      if (newKey == null) {
        newKey = Registry.createKey(parentKey, keyName.substring(0, slash), "", 0,
            983103);
      }
      if (newKey != null) {
        com.calbetra.plaf.windows.RegistryKey subKey = createKeyPath(newKey, keyName.substring(slash + 1, keyName.length()));
        Registry.closeKey(newKey);
        return subKey;
      } else {
        logMessage(new StringBuffer("Could not create path '").append(keyName).append("', failed at '").append(
            keyName.substring(0, slash)).append("'.").toString());
        return null;
      }
    }
  }

  /**
   * Windows-Path Fixer
   * 
   * On Windows a path starting with a single backslash gets a second one.
   * 
   * @param path
   *          The path to fix
   * @return path fixed
   */
  public String fixWindowsPath(String path) {
    // 2: Windows
    if (AppLocator.getPlatform() == 2) {
      // This only changes paths with exactly one leading backslash, for example turning
      // \host\share into \\host\share.
      if (path.length() > 1 && path.startsWith("\\") && path.charAt(1) != '\\') {
        // prefix a second backslash
        return new StringBuffer("\\").append(path).toString();
      }
      return path;
    } else {
      return path;
    }
  }

  /**
   * Returns the port on which the application is running, -1 if there is no
   * running application of that name or some error occured.
   * 
   * @param appName
   *          The name of the application
   * @param version
   *          The version of the application
   * @return The port or -1
   */
  private int getApplicationPort(String appName, String version) {
    if (AppLocator.getPlatform() == 2) {
      try {
        String keyName = new StringBuffer("Software/Information Factory AG/").append(appName).append("/").append(version)
            .toString();
        com.calbetra.plaf.windows.RegistryKey key = Registry.openKey(Registry.HKEY_CURRENT_USER, keyName, Registry.KEY_READ);
        if (key == null) {
          key = createKeyPath(Registry.HKEY_CURRENT_USER, keyName);
        }
        if (key == null) {
          return -1;
        }
        Object port;
        try {
          port = Registry.queryValue(key, "port");
          // Result 2 is accepted along with 0, so it is not logged as an error.
          if (Registry.getResult() != 0 && Registry.getResult() != 2) {
            logMessage(new StringBuffer("Launcher.getApplicationPort: Error code ").append(Registry.getResult()).toString());
          }
        } finally {
          Registry.closeKey(key);
        }
        // A missing or unreadable value makes parseInt or the cast throw, and this returns -1.
        return Integer.parseInt((String) port);
      } catch (Throwable t) {
        return -1;
      }
    } else {
      // The port file name is the name followed directly by the version, for example App1.0.port,
      // in the data directory.
      File portFile = new File(AppDirectories.getDataDirectory(), new StringBuffer(String.valueOf(appName)).append(version).append(".port").toString());
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader(portFile));
        return Integer.parseInt(reader.readLine());
      } catch (Throwable t) {
        return -1;
      } finally {
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (Throwable t) {
        }
      }
    }
  }

  /**
   * Launch the application with the given arguments. Action depends on the
   * running platform.
   * 
   * @param args
   *          The arguments passed to the application
   */
  public static void main(String[] args) {
    try {
      AppLocator.initialize(args);
      IFApplicationLauncher launcher = new IFApplicationLauncher();
      launcher.launch(args);
    } catch (Throwable t) {
      logMessage("Uncaught exception in IFApplicationLauncher.main():");
      logException(t);
    }
  }

  /**
   * Implementation of the Quitter interface
   * 
   * @see Quitter#quit()
   */
  public void quit() {
    try {
      // Storing -1 makes later launches start their own instance. System.exit runs even if storing
      // throws.
      storeApplicationPort(appName, appVersion, -1);
    } finally {
      System.exit(0);
    }
  }

  /**
   * Stores the application socket port, in the registry on Windows, else in a
   * port file.
   * 
   * @param appName
   *          The name of the application
   * @param version
   *          The version of the application
   * @param port
   *          The port, -1 to reset it
   */
  private void storeApplicationPort(String appName, String version, int port) {
    if (AppLocator.getPlatform() == 2) {
      try {
        String keyName = new StringBuffer("Software/Information Factory AG/").append(appName).append("/").append(version)
            .toString();
        com.calbetra.plaf.windows.RegistryKey key = Registry.openKey(Registry.HKEY_CURRENT_USER, keyName, 131078);
        if (key == null) {
          key = createKeyPath(Registry.HKEY_CURRENT_USER, keyName);
        }
        if (key != null) {
          try {
            Registry.setValue(key, "port", 1, String.valueOf(port));
            if (Registry.getResult() != 0 && Registry.getResult() != 2) {
              logMessage(new StringBuffer("Launcher.getApplicationPort: Error code ").append(Registry.getResult()).toString());
            }
          } finally {
            Registry.closeKey(key);
          }
        }
      } catch (Throwable t) {
        // errors are ignored
      }
    } else {
      File portFile = new File(AppDirectories.getDataDirectory(), new StringBuffer(String.valueOf(appName)).append(version).append(".port").toString());
      PrintWriter writer = null;
      try {
        writer = new PrintWriter(new FileWriter(portFile));
        writer.println(port);
      } catch (Throwable t) {
      } finally {
        try {
          if (writer != null) {
            writer.flush();
            writer.close();
          }
        } catch (Throwable t) {
        }
      }
    }
  }

  /**
   * Helper to write diagnostic messages to the error log.
   * 
   * @param message
   *          The message to write
   */
  private static void logMessage(String message) {
    // Each message gets a short date and medium time stamp and the LAUNCH tag on standard error.
    System.err.println(new StringBuffer(String.valueOf(timestamp())).append(" - LAUNCH: ").append(message).toString());
  }

  /**
   * Helper to write the stack trace of a throwable to the error log.
   * 
   * @param t
   *          The throwable whose stack trace should be written
   */
  private static void logException(Throwable t) {
    System.err.println(String.valueOf(timestamp()) + " - LAUNCH: EXCEPTION STACK TRACE");
    t.printStackTrace(System.err);
  }

  /**
   * Returns a string containing a timestamp that contains the date and time
   * down to the second.
   * 
   * @return The timestamp
   */
  private static String timestamp() {
    return dateFormat.format(new Date());
  }
}
