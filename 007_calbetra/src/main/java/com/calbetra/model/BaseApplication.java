/*
 * Serves as the shared base of a desktop application: the constructor reads the config/application
 * resource bundle, loads preferences, shows an optional splash window and starts a background
 * thread that fires a time event to registered listeners about once per second on the Swing event
 * thread. Frames are tracked through registerFrame and unregisterFrame, and the application
 * listens to each registered frame's window events to follow the active frame and drop closed
 * ones. Platform hooks and menu actions funnel into executeCommand, which dispatches string
 * commands to the document methods subclasses implement. Closing the last frame, or the QUIT
 * command, runs quit, which closes the other frames in reverse order, can be cancelled through
 * abortQuit, and then stops the timer thread and exits.
 */
package com.calbetra.model;

import com.calbetra.awt.SplashWindow;
import com.calbetra.font.ColorDefaults;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.launch.PrintGraphics;
import com.calbetra.prefs.PreferenceStore;
import com.calbetra.prefs.PreferencesOwner;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.text.LocalText;
import com.calbetra.update.UpdateChecker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Implements WindowListener so that every frame passed to registerFrame reports its activation,
 * opening and closing back to the application; subclasses supply the about dialog and the document
 * creation and opening methods.
 */
public abstract class BaseApplication implements IFApplication, AppResourceKeys, PreferencesOwner, WindowListener {
  /** Default background color for marked components. */
  public static final Color markedColor = new Color(255, 220, 220);
  /**
   * Shared by all instances and loaded at most once; it stays null when loading fails, and then
   * every getConfigString call returns null.
   */
  private static ResourceBundle resourceBundle;
  private static Thread pollThread;
  /**
   * Loop flag of the polling thread; quit sets it false so the thread ends after its current
   * sleep.
   */
  static boolean running;
  static Vector timeListeners;
  /**
   * Set by quit and cleared by abortQuit; while true, quit's frame loop keeps going and
   * unregisterFrame does not start another quit.
   */
  private boolean quitting = false;
  private boolean busy = false;
  private IFPreferencesModel preferences;
  /**
   * Frames in registration order; quit walks it from the end, and emptying it outside a quit ends
   * the application.
   */
  private Vector openFrames;
  private Frame activeFrame;
  private Image iconImage;
  private String launchedPath;
  private SplashWindow splashWindow;
  protected IFFrame mainFrame;
  protected int untitledCount = 1;
  private PrintGraphics launcher;
  private IdleTimer idleTimer;
  private String macSignature = "????";
  private static IFApplication currentApplication;
  
  /**
   * Incremented by createUniqueId so that two ids made in the same millisecond still differ.
   */
  protected static long uniqueIdCounter = 0;

  public BaseApplication() {
    // Set first, so the most recently constructed application is the one getCurrentApplication
    // returns.
    currentApplication = this;
    if (resourceBundle == null) {
      // Any failure, including a missing bundle, leaves resourceBundle null instead of stopping
      // construction.
      try {
        resourceBundle = ResourceBundle.getBundle("config/application");
      } catch (Throwable t) {
        resourceBundle = null;
      }
    }

    // Initialize platform specific utilities for this operating system.
    PlatformUtils.initialize();
    String sig = getConfigString(MACOS_SIGNATURE);
    if (sig != null && sig.length() == 4) {
      this.macSignature = sig;
    }
    String applicationName = getConfigString(APPLICATION_NAME);
    String applicationVersion = getConfigString(APPLICATION_VERSION);
    // Preferences are loaded only when both name and version are configured; otherwise
    // getPreferences stays null and the preference-dependent steps below are skipped.
    if (applicationName != null && applicationVersion != null) {
      loadPreferences(applicationName, applicationVersion);
    }
    // Set debugging for this session according to the "debug" preference.
    if (getPreferences() != null) {
      ErrorLog
          .setDebugLevel(getPreferences().getInt("debug", 0));
    }
    // Created before the splash window and the polling thread, so registerFrame works as soon as
    // frames appear.
    openFrames = new Vector();
    PlatformUtils.installWaitCursor(this);
    splashWindow = createSplashWindow();

    if (splashWindow != null) {
      if (getPreferences() != null) {
        splashWindow.applyPreferences(getPreferences());
      }
      splashWindow.setVisible(true);
    }
    running = true;
    timeListeners = new Vector();
    pollThread = new Thread() {
      public void run() {
        try {
          while (running) {
            // Each tick is posted to the Swing event thread, so listeners run there and never on
            // this background thread; the event's source is this Runnable, not the application.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                TimeChangedEvent e = new TimeChangedEvent(this, new Date(System
                    .currentTimeMillis()));
                // The loop runs over a snapshot, so a listener removed during dispatch does not
                // shift the others.
                Object[] listeners = timeListeners.toArray();
                for (int i = 0; i < listeners.length; i++) {
                  ((TimeListener) listeners[i]).timeChanged(e);
                }
              }
            });
            // The one-second sleep sets the tick rate and also bounds how long quit's join has to
            // wait.
            Thread.sleep(1000);
          }
        } catch (InterruptedException e) {
        }
      }
    };
    pollThread.start();
    // Test for HSQLDB driver and log the result.
    try {
      // Only probes whether the driver class can be loaded and logs the outcome; the result is not
      // stored.
      Class.forName("org.hsqldb.jdbcDriver");
      ErrorLog.log("HSQLDB engine available.");
    } catch (ClassNotFoundException e) {
      ErrorLog.log("HSQLDB engine NOT available.");
    }
  }

  public static IFApplication getCurrentApplication() {
    return currentApplication;
  }
  
  /**
   * Null is ignored; adding the same listener twice makes it run twice per tick, since the Vector
   * keeps duplicates.
   */
  public static void addTimeListener(TimeListener l) {
    if (l == null)
      return;
    timeListeners.addElement(l);
  }

  public static Date getCurrentDate() {
    return new Date(System.currentTimeMillis());
  }

  public static void removeTimeListener(TimeListener l) {
    timeListeners.removeElement(l);
  }

  public void abortQuit() {
    this.quitting = false;
  }

  public abstract IFDialog createAbout(Frame ownerFrame);

  /** Override if your app uses a splash screen.
   * @return Appropriate SplashWindow instance.
   */
  public SplashWindow createSplashWindow() {
    return null; // Subclasses should override as appropriate.
  }

  /**
   * Returns true only if application creates an empty document upon launch.
   * 
   * @return false
   */
  public boolean createsDocumentOnLaunch() {
    return false;
  }
  
  /**
   * Creates a unique id
   * 
   * @return unique id
   */
  public static String createUniqueId() {
    // Joins the current time in milliseconds and a running counter, e.g. time 5000 with counter 0
    // gives "5000.0" and leaves the counter at 1.
    StringBuffer result = new StringBuffer();
    result.append(System.currentTimeMillis());
    result.append(".");
    result.append(uniqueIdCounter++);
    return result.toString();
  }
  
  /**
   * Compares by string equality against each frame's document path; frames without a document
   * model are skipped, and null is returned when none matches.
   */
  public synchronized IFFrame findFrame(String absoluteFilename) {
    for (Enumeration e = this.getOpenFrames(); e.hasMoreElements();) {
      IFFrame frame = (IFFrame) e.nextElement();
      IFDocumentModel m = frame.getDocumentModel();
      if (m != null && absoluteFilename.equals(m.getAbsoluteFilename())) {
        return frame;
      }
    }
    return null;
  }

  public Frame getActiveFrame() {
    return activeFrame;
  }

  public String getApplicationVersion() {
    // With the default empty short version and creation date this yields " - "; a subclass
    // returning "2.1" and "D" gives "2.1 - D".
    return this.getShortVersion() + " - " + this.getCreationDate();
  }

  public String getShortVersion() {
    return "";
  }

  public String getCreationDate() {
    return "";
  }

  public String getVersion() {
    return getConfigString(VERSION);
  }

  /**
   * Returns null both when no bundle is loaded and when the key is missing, so callers must handle
   * null.
   */
  public static String getConfigString(String key) {
    String str;
    try {
      if (resourceBundle == null)
        return null;
      str = resourceBundle.getString(key);
    } catch (MissingResourceException ex) {
      str = null;
    }
    return str;
  }

  public String getLaunchedPath() {
    return launchedPath;
  }

  public synchronized Enumeration getOpenFrames() {
    return openFrames.elements();
  }

  public IFPreferencesModel getPreferences() {
    return preferences;
  }

  public String getDefaultPreference(String key) {
    return "";
  }

  public String getMacSignature() {
    return macSignature;
  }

  public SplashWindow getSplashWindow() {
    return splashWindow;
  }

  public String getStringPreference(String name) {
    // Falls back to getDefaultPreference, an empty string unless overridden; null is returned only
    // when preferences were never loaded.
    if (preferences != null) {
      return preferences.getString(name, getDefaultPreference(name));
    }
    return null;
  }

  public String createUntitledName(String extension) {
    // Post-increments the counter, so with an untitled name "Doc" and extension ".txt" the first
    // call gives "Doc 1.txt" and the next "Doc 2.txt".
    return this.getUntitledName() + " " + untitledCount++ + extension;
  }

  protected String getDefaultUntitledName() {
    return LocalText.getString(UNTITLED_NAME);
  }

  protected String getUntitledName() {
    // A configured UNTITLED_NAME takes precedence over the localized text.
    String untitledName = getConfigString(UNTITLED_NAME);
    return (untitledName != null ? untitledName : getDefaultUntitledName());
  }

  public void handleActivate() {
    if (activeFrame != null)
      activeFrame.toFront();
  }

  /** Opens the given file. */
  public void handleOpenFile(File file) {
    openDocument(getActiveFrame(), file.getAbsolutePath(), null);
  }

  public void handleAbout() {
    executeCommand(getActiveFrame(), "ABOUT", null);
  }

  public boolean isQuitting() {
    return quitting;
  }

  public void setBusy(boolean busy) {
    this.busy = busy;
  }

  public boolean isBusy() {
    return busy;
  }

  public void showAbout(Component source) {
    // The cast requires source to be a Frame or null.
    IFDialog about = createAbout((Frame) source);
    about.applyPreferences(getPreferences());
    about.setVisible(true);
    if (source != null) {
      source.repaint();
    }
  }

  public void executeCommand(Component source, String command, Object data) {
    // Dispatches on exact command strings; for OPEN and NEW the runtime type of data picks the
    // variant, and unknown commands are only printed to standard output.
    if (command.equals("QUIT")) {
      this.quit();
    } else if (command.equals("ABOUT")) {
      this.showAbout(source);
    } else if (command.equals("PREFS")) {
      this.showPreferences(source, (String) data);
    } else if (command.equals("OPEN")) {
      if (data instanceof String) {
        this.openDocument(source, (String) data, null);
      } else {
        this.showOpenDialog(source, null);
      }
    } else if (command.equals("NEW")) {
      if (data instanceof Vector) {
        this.newDocument(source, (Vector) data);
      } else if (data instanceof Hashtable) {
        this.newDocument(source, (Hashtable) data);
      } else {
        // Casting null selects the Hashtable overload of newDocument.
        this.newDocument(source, (Hashtable) null);
      }
    } else if (command.equals("CHECK_UPDATE")) {
      this.checkForUpdates(source);
    } else if (command.equals("OPEN_FOREIGN")) {
      openForeignFile(source, (String) data);
    } else {
      System.out.println("Unknown command: " + command);
    }
  }

  public abstract void newDocument(Component source, Vector data);

  public abstract void newDocument(Component source, Hashtable data);

  public abstract void openDocument(Component source, String filePath, Hashtable data);

  public void openForeignFile(Component source, String filePath) {
    PlatformUtils.openExternalFile(filePath);
  }

  public abstract void showOpenDialog(Component source, Hashtable data);

  public void showPreferences(Component source, String category) {
  }

  /**
   * This method allows the user to check if there are updates published at
   * the configured update location.
   */
  public void checkForUpdates(Component source) {
    // The configured UPDATE_CHECK value may be null; source must be an IFFrame or null for the
    // cast to succeed.
    String downloadURL = getConfigString(UPDATE_CHECK);
    UpdateChecker.check((IFFrame) source, downloadURL, getVersion(), this.getApplicationVersion(),
        null);
  }

  /** 
   * This method wraps up the quit process by closing all open application
   * frames and releasing System resources. A frame may cancel the quit
   * while it is being closed.
   */
  public void quit() {
    this.quitting = true;
    // Walks from the last registered frame back to the first and stops as soon as quitting is
    // cleared, e.g. by abortQuit during a CLOSE; the main frame is skipped here and disposed only
    // after the loop ends uncancelled.
    for (int i = openFrames.size(); quitting && (i > 0); i--) {
      Frame frame = (Frame) openFrames.elementAt(i - 1);
      // The app main frame will be the last to close.
      if (frame != this.mainFrame) {
        // Owned frames are closed; if user cancels during ownership
        // closings, System.exit will not be called.
        if (frame instanceof IFFrame) {
          ((IFFrame) frame).executeCommand(null, "CLOSE", null);
          // Only a frame whose close did not cancel the quit is removed; if closing already fired
          // windowClosed, this second unregisterFrame finds the frame absent and returns.
          if (quitting) {
            this.unregisterFrame(frame);
          }
        } else { // an AWT frame
          frame.dispose();
          this.unregisterFrame(frame);
        }
      }
    }
    // Reached with quitting still true only when no frame cancelled; nothing after this point can
    // stop the quit.
    if (quitting) {
      if (mainFrame != null) {
        mainFrame.dispose();
        mainFrame = null;
      }
      if (this.preferences != null) {
        this.preferences.close();
      }
      PlatformUtils.removeWaitCursor();
      this.setIdleTimeout(0);
      // stop polling
      running = false;
      try {
        pollThread.join(1000);
      } catch (InterruptedException e) {
      }
      // A launcher set through setLauncher takes over the shutdown; without one the JVM exits.
      if (launcher != null) {
        launcher.quit();
      } else {
        System.exit(0);
      }
    }
  }

  public synchronized void registerFrame(Frame frame) {
    // A duplicate registration is ignored, so a frame never gets this window listener twice.
    if (openFrames.contains(frame))
      return;
    openFrames.addElement(frame);
    frame.setIconImage(this.iconImage);
    frame.addWindowListener(this);
  }

  /** Starts, updates or stops the inactivity timer.
   * @param minutes Timeout in minutes; 0 or less stops the timer.
   */
  public void setIdleTimeout(long minutes) {
    // Minutes become milliseconds, e.g. 5 gives 300000; an existing timer only gets the new
    // timeout, while 0 or less cancels and drops it.
    if (minutes > 0) {
      if (this.idleTimer == null) {
        this.idleTimer = new IdleTimer(this);
        this.idleTimer.setTimeout(minutes * 1000 * 60);
        this.idleTimer.start();
      } else {
        this.idleTimer.setTimeout(minutes * 1000 * 60);
      }
    } else if (this.idleTimer != null) {
      this.idleTimer.cancel();
      this.idleTimer = null;
    }
  }

  public void setIconImage(Image image) {
    this.iconImage = image;
  }

  public void setLaunchedPath(String path) {
    launchedPath = path;
  }

  public void setLauncher(PrintGraphics launcher) {
    this.launcher = launcher;
  }

  public void loadPreferences(String applicationName, String applicationVersion) {
    this.preferences = PreferenceStore.create(applicationName, applicationVersion);
    preferences.setApplication(this);
    preferences.open();
  }

  public void setStringPreference(String name, String value) {
    if (preferences != null) {
      preferences.setString(name, value);
    }
  }

  /** Hook for subclasses; does nothing by default. */
  public void startGUI(boolean isFirstLaunch) {
  }

  public synchronized void unregisterFrame(Frame frame) {
    // The main and active frame references are cleared even for an unregistered frame, but only a
    // registered frame is removed from the list.
    if (frame == mainFrame) {
      mainFrame = null;
    }
    if (frame == activeFrame) {
      activeFrame = null;
    }
    frame.removeWindowListener(this);
    if (!openFrames.contains(frame))
      return;
    openFrames.removeElement(frame);
    // Removing the last frame outside a quit ends the application; during a quit this check keeps
    // quit from being re-entered.
    if (openFrames.size() == 0 && !quitting) {
      this.quit(); // The last frame was closed
    }
    return;
  }

  /**
   * Sets the application icon image on all AWT frames that are not derived
   * from com.calbetra.swing.IFFrame. Called from the windowDeactivated method.
   */
  public void applyIconToAwtFrames() {
    // Nothing to do for look-and-feel type 1.
    if (PlatformUtils.getLookAndFeelType() == 1) {
      return;
    }
    // Frame.getFrames is called through reflection.
    try {
      // A null parameter list and null arguments both mean none here; any reflection failure is
      // ignored and the frames keep their current icons.
      Method method = Frame.class.getMethod("getFrames", null);
      Frame[] frames = (Frame[]) method.invoke(Frame.class, null);
      for (int i = 0; i < frames.length; i++) {
        Frame frame = frames[i];
        if (!(frame instanceof IFFrame)) {
          frame.setIconImage(this.iconImage);
        }
      }
    } catch (InvocationTargetException ite) {
      // Forget about it.
    } catch (IllegalAccessException iae) {
      // Forget about it.
    } catch (NoSuchMethodException nsme) {
      // Forget about it.
    }
  }

  public void windowActivated(WindowEvent e) {
    activeFrame = (Frame) e.getSource();
  }

  public void windowClosed(WindowEvent e) {
    // Dropping a closed frame can end the application when it was the last one.
    this.unregisterFrame((Frame) e.getSource());
  }

  public void windowClosing(WindowEvent e) {
    // this might be used to disable some menu items.
  }

  public void windowDeactivated(WindowEvent e) {
    // Re-apply the application icon image to the AWT frames.
    this.applyIconToAwtFrames();
  }

  public void windowDeiconified(WindowEvent e) {
    // this might be used to disable some menu items.
  }

  public void windowIconified(WindowEvent e) {
    // this might be used to disable some menu items.
  }

  public void windowOpened(WindowEvent e) {
    // The first frame to open dismisses the splash window; later openings find it already null.
    if (splashWindow != null) {
      splashWindow.dispose();
      splashWindow = null;
    }
    activeFrame = (Frame) e.getSource();
  }

  public static java.awt.Color getMarkedColor() {
    java.awt.Color color = null;
    // A configured color is used when ColorDefaults can parse it; otherwise the fixed markedColor
    // is returned.
    String configColor = BaseApplication.getConfigString(COLOR_MARKED_IF_COMPONENT);
    color = ColorDefaults.parseColor(configColor);
    if (color == null)
      color = BaseApplication.markedColor;
    return color;
  }

  public Image getIconImage() {
    return this.iconImage;
  }

  public void handleOpenApplication() {
    // A blank document is created at launch only when a subclass makes createsDocumentOnLaunch
    // return true.
    if (this.createsDocumentOnLaunch()) {
      executeCommand(getActiveFrame(), "NEW", null);
    }
  }

  public void handlePrintFile(File file) {
  }

  public void handleQuit() {
    executeCommand(getActiveFrame(), "QUIT", null);
  }

  public void handlePreferences() {
    executeCommand(getActiveFrame(), "PREFS", null);
  }

}
