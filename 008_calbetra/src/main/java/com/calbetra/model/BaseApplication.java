package com.calbetra.model;

import com.calbetra.awt.SplashScreen2;
import com.calbetra.launch.QuitListener;
import com.calbetra.preferences.BasePreferencesModel;
import com.calbetra.preferences.PreferenceKeys;
import com.calbetra.resource.CoreMessages;
import com.calbetra.startup.StartupHandler;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.desktop.DesktopFileStorage;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.dip.DIPType;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.update.UpdateDispatcher;
import com.calbetra.update.UpdateLauncher;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.MetaUtils;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Base class for model-driven applications.
 */
public abstract class BaseApplication implements IFApplication, ApplicationKeys, PreferenceKeys, WindowListener {

    /**
     * The color used for highlighting the invalid components.
     */
    public static final Color defaultMarkedColor = new Color(255, 220, 220);

    /**
     * Prefix shared by the application bundle base name and the PDF viewer properties resource
     * path.
     */
    public static final String configPath = "config/";
    /**
     * Leading slash makes Class.getResource resolve this from the classpath root, not relative to
     * the subclass's package.
     */
    protected static final String pdfViewerPropsPath = "/"+configPath+"pdfviewer.properties";
    
    /**
     * The %d placeholder takes the metaversion year and %s the DIP type key. For example, year
     * 2021 with key "x" gives "dip2021/dipx.properties", relative to the working directory.
     */
    public static final String dipPropertiesPattern = "dip%d/dip%s.properties";
    /**
     * Same year directory as the DIP properties. For example, year 2021 gives
     * "dip2021/dipStyle.css".
     */
    public static final String dipStylePattern = "dip%d/dipStyle.css";

    /**
     * Map: model metaversion string -> (Map: DipType -> ResourceBundle)
     */ 
    protected static final Map<String,Map<DIPType,ResourceBundle>> dipBundles = new HashMap<>();
    
    /**
     * Map: model metaversion string -> StyleSheet
     */ 
    protected static final Map<String,StyleSheet> dipStyleSheets = new HashMap<>();
    
    // Obtain reference to configuration values defined in config/application.properties
    private static ResourceBundle configBundle;
    
    /**
     * Single clock thread shared by every instance. Each construction replaces the reference, and
     * the earlier thread keeps running as long as the running flag is true.
     */
    private static Thread clockThread;
    protected static boolean running;
    /**
     * Listeners are read on the event dispatch thread by the clock tick. The collection is a
     * Vector, so adds and removes from other threads do not corrupt it.
     */
    private static Vector timeListeners;
    
    private boolean quitting = false;
    private boolean busy = false;
    protected IFPreferencesModel preferences;
    
    private Vector openFrames;
    private Frame activeFrame;
    private Image iconImage;
    private String applicationTitle;
    private SplashScreen2 splashScreen;
    protected IFFrame mainFrame;
    
    protected int untitledCounter = 1;
    private QuitListener quitHandler;
    private AutoSaver idleTimer;
    /**
     * Four-character placeholder, kept unless a configured signature of exactly four characters
     * replaces it in the constructor.
     */
    private String macSignature = "????";
    protected Hashtable storages = new Hashtable();
    protected Hashtable storageItemChoosers = new Hashtable();
    
    private static BaseApplication instance;
    /**
     * Increments without synchronization, so concurrent callers of createUniqueName may receive
     * the same suffix.
     */
    protected static long uniqueCounter = 0;

    // Load config/application.properties
    private static void loadConfigBundle() {
        // A failed load leaves the bundle null, so every later call retries the lookup.
        if (configBundle == null)
            try {
                configBundle = ResourceBundle.getBundle(configPath + "application");
            } catch (Throwable t) {
                configBundle = null;
            }
    }


    /**
     * Creates a new application.
     */
    public BaseApplication() {
        // Set before any other step, so getInstance is non-null even while the rest of the
        // constructor is still running. The most recently constructed instance wins.
        instance = this;
        loadConfigBundle();
        
        PlatformUtils.initialize();
        String config = getConfigString(KEY_MACOS_SIGNATURE);
        if (config != null && config.length() == 4) {
            this.macSignature = config;
        }

        String appName = getConfigString(KEY_APPLICATION_NAME);
        String appVersion = getConfigString(KEY_APPLICATION_VERSION);
        // Preferences exist only if both name and version are configured. Otherwise preferences
        // stays null and every preference accessor falls back to its default.
        if (appName != null && appVersion != null) {
            initPreferences(appName, appVersion);
        }
        
        if (getPreferences() != null) {
            Log.setCategoryMask(getPreferences().getInt("debug", 0));
        }
        openFrames = new Vector();
        PlatformUtils.installWaitCursor(this);
        // StartupHandler is skipped when the platform type is 1.
        if (PlatformUtils.getPlatformType() != PlatformUtils.OS_MAC)
            StartupHandler.install(this);
        splashScreen = createSplashScreen();
        if (splashScreen != null) {
            if (getPreferences() != null)
                splashScreen.setPreferences(getPreferences());
            splashScreen.setVisible(true);
        }

        // Must be true before the thread starts, or the loop would exit immediately.
        running = true;
        // Created before the thread starts so the first tick never sees a null list.
        timeListeners = new Vector();
        clockThread = new Thread() {
            @Override
			public void run() {
                try {
                    while (running) {
                        // Listeners are always notified on the event dispatch thread, once per
                        // second. The delivery time may lag the event's timestamp.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
							public void run() {
                                // Here "this" is the Runnable, so the event source is the runnable
                                // itself, not the application.
                                TimeChangedEvent event = new TimeChangedEvent(this, new Date(System.currentTimeMillis()));
                                // A snapshot, so a listener removed during dispatch does not
                                // shift the next one past the index.
                                Object[] listeners = timeListeners.toArray();
                                for (int i=0; i<listeners.length; i++) {
                                    ((TimeListener)listeners[i]).timeChanged(event);
                                }
                            }
                        });
                        
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // ok, quit
                }
            }
        };
        clockThread.start();
        
        try {
            // Only a probe: a missing driver is logged and startup continues.
            Class.forName("org.hsqldb.jdbcDriver");
            Log.info("HSQLDB engine available.");
        } catch (ClassNotFoundException e) {
            Log.info("HSQLDB engine NOT available.");
        }
    }
    
    /**
     * Gets the only instance of BaseApplication in this JVM instance.
     */
    public static BaseApplication getInstance()
    {
        return instance;
    }

    /**
     * Adds a time listener to this application. 
     */
    public static void addTimeListener(TimeListener listener) {
        // Null listeners are ignored, so the tick loop never gets a null element.
        if (listener == null)
            return;
        timeListeners.addElement(listener);
    }
    
    /**
     * Returns current clock time.
     */
    public static java.util.Date currentDate() { 
        return new Date(System.currentTimeMillis());
    }
    
    /**
     * Removes a time listener from this application. 
     */
    /**
     * The time now, as the clock thread hands it to the time listeners.
     */
    public static Date getCurrentTime() {
        return new Date(System.currentTimeMillis());
    }

    public static void removeTimeListener(TimeListener listener) {
        timeListeners.removeElement(listener);
    }

    /**
     * Cancels the quitting of the application.
     */
    public void abortQuit() {
        quitting = false;
    }

    /**
     * Creates an <code>IFDialog</code> that is used for showing the
     * information about the application.
     *
     * @param owner the parent frame.
     *
     * @return the created <code>IFDialog</code> instance.
     */
    public abstract IFDialog createDialog(Frame owner);

    /**
     * Applications can insert their own non-null splash screen here
     **/
    public SplashScreen2 createSplashScreen() { return null; }

    /**
     * If returned true, a new document is created on launch
     * (see <code>newDocument()</code>).
     */
    public boolean createsDocumentOnLaunch() {
        return false;
    }

    /**
     * Create an unique name
     **/

     public static String createUniqueName() {
        // Produces "<millis>.<counter>", for example "1700000000000.0" and then "1700000000000.1".
        // The counter keeps names distinct within the same millisecond.
        StringBuffer buf = new StringBuffer();
        buf.append(System.currentTimeMillis());
        buf.append(".");
        buf.append(uniqueCounter++);
        return buf.toString();
     }
    
    /**
     * Returns an IFFrame currently opened for a given StorageItem. If there
     * is no such IFFrame, returns null. 
     */
    public synchronized IFFrame findFrameForStorageItem(StorageItem item) {
        // Enumerates the live Vector. The method is synchronized, but frames registered by another
        // thread outside this lock can still change it mid-walk.
        Enumeration e = getOpenFrames();
        while (e.hasMoreElements()) {
            IFFrame frame = (IFFrame)e.nextElement();
            IFDocumentModel doc = frame.getDocumentModel();
            // item must be non-null, or this throws NullPointerException on the first frame that
            // has a document.
            if (doc != null && item.equals(doc.getStorageItem()))
                return frame;
        }
        return null;
    }

    /**
     * Returns the active (i.e. being manipulated) <code>Frame</code>, if any.
     *
     * @return the active <code>Frame</code>.
     */
    public Frame getActiveFrame() {
        return activeFrame;
    }

    /**
     * Returns the short version and the creation date of the application.
     *
     * @return the version stamp of this application.
     */
    public String getApplicationVersion() {
        return new StringBuilder().append(getShortVersion()).append(" - ").append(getCreationDate()).toString();
    }
    
    /**
     * Returns the short version stamp of the application.
     */
    public String getShortVersion() {
        return "";
    }

    /**
     * Returns the version timestamp of the application.
     */
    public String getCreationDate() {
        return "";
    }

    /**
     * Returns the internal version of the application, as defined in 
     * the "version" key of the configuration file. 
     * This value is used in software version checks.
     * 
     */
    public String getVersion() {
        // Reads the same key as KEY_VERSION.
        return getConfigString("version");
    }

    /**
     * Returns a string value from the main configuration.
     */
    public static String getConfigString(String name) {
        loadConfigBundle();
        try {
            // A missing bundle and a missing key are both reported as null.
            if (configBundle == null)
                return null;
            else
                return configBundle.getString(name);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Returns an integer value from the main configuration.
     * Returns -1 if value not defined.
     */
    public static int getConfigInt(String name) {
        return getConfigInt(name, -1);
    }

    /**
     * Returns an integer value from the main configuration.
     * Returns defaultValue if value not defined.
     */
    public static int getConfigInt(String name, int defaultValue) {
        String value = getConfigString(name);
        if (value != null) 
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.errorWithCause(BaseApplication.class.getName() + ".getCustomInt: " +
                    "value " + value + " of property " + name + " is not parsable as integer", e);
		return defaultValue;
            }
        else
            return defaultValue;
    }

    /**
     * Returns the application title.
     *
     * @return the title.
     */
    public String getApplicationTitle() {
        return applicationTitle;
    }

    /**
     * Returns an enumeration containing references to all the
     * frames registered as open within this application.
     *
     * @return an enumeration of <code>Frame</code>
     */
    public synchronized Enumeration getOpenFrames() {
        return openFrames.elements();
    }

    /**
     * Returns the preferences of the application.
     *
     * @return the preferences.
     */
    public IFPreferencesModel getPreferences() {
        return preferences;
    }

    /**
     * Applications using "non-canonical" default values for preferences can 
     * override this for the below getStringPreference implementation.
     * @param key the key of the preferences
     * @return default value for preference
     */
    public String getPreferenceDefault(String key) {
        return "";
    }

    /**
     * Returns the application's Mac signature. If none is explicitly given,
     * a generic "????" signature is used.
     *
     * @return a four-character signature.
     */
    public String getMacSignature() {
        return macSignature;
    }

    /**
     * Returns the splash screen, if it is still shown.
     */
    public SplashScreen2 getSplashScreen() {
        return splashScreen;
    }

    /**
     * Returns the value of the corresponding preference.
     *
     * @param key the key of the preference.
     *
     * @return the associated value.
     */
    public String getStringPreference(String key) {
        // The default comes from getPreferenceDefault. Returns null only when no preferences were
        // initialized.
        return preferences != null ? preferences.getString(key, getPreferenceDefault(key)) : null;
    }
    
    /**
     * Returns the value of a boolean preference.
     * 
     * @param key the preference key
     * @param defaultValue the default value of the boolean preference entry 
     *                     if not found in the preferences file
     */
    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Returns a name for the "untitled" document.  While the default
     * indicates that this will be a sequential name with replaceable
     * parts, derived classes can override this to do some other form of
     * naming instead.
     * 
     * @param extension the extension (including the dot "."), if any, to be
     *                  added to the name.
     *
     * @return the new "untitled" name.
     */
    public String createDocumentName(String extension) {
        // The counter is per instance and never resets. For example, "Untitled" and ".txt" give
        // "Untitled 1.txt", then "Untitled 2.txt".
        return new StringBuilder().append(getUntitledName()).append(" ").append(untitledCounter++).append(extension).toString();
    }
    
    /**
     * Returns the default base for a new document before appending the
     * "untitled" number. Used by <code>getUntitledName</code>
     * in case no configured value exists.
     */
    protected String getDefaultUntitledName() {
        return CoreMessages.getString("untitled.name");
    }

    /**
     * Returns the untitled name, configurable via KEY_UNTITLED_NAME.
     * Used by the default <code>createDocumentName</code>
     * implementation.
     */
    protected String getUntitledName() {
        String baseName = getConfigString(KEY_UNTITLED_NAME);
        if (baseName != null) {
            return baseName;
        } else {
            return getDefaultUntitledName();
        }
    }

    /**
     * Brings the active frame to front.
     */
    public void activate() {
        if (activeFrame != null)
            activeFrame.toFront();
    }

    /**
     * Opens a file through the document storage, if it is a desktop file storage.
     */
    @Override
    public void openFile(File file) {
        Storage ds = getStorage("DOCUMENT");
        // Silently does nothing when the document storage is not a desktop file storage.
        if (ds instanceof DesktopFileStorage) {
            FileStorageItem item = ((DesktopFileStorage)ds).getEntry(file);
            openStorageItemWithOptions(getActiveFrame(), item, null);
        }
    }

    /**
     * Shows the About dialog for this application.
     */
    public void showAbout() {
        executeCommand(getActiveFrame(), "ABOUT", null);
    }

    public boolean isQuitting() {
        return quitting;
    }

    /**
     * Set application-wide "busy" flag. Remember to set this back to false 
     * when done.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }
    
    /**
     * Check status of application-wide "busy" flag 
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Shows the about dialog and waits until the user closes it.
     * <br>
     * Creates the about dialog and provides the preferences to it.
     */
    public void showAboutDialog(Component c) {
        // The component must be a Frame or null, or the cast throws ClassCastException.
        IFDialog dialog = createDialog((Frame)c);
        dialog.setModel2(getPreferences());
        // Blocks here until closed, assuming the dialog is modal. The repaint below then clears
        // any artifacts left in the owner.
        dialog.setVisible(true); // wait until closed
        if (c != null)
            c.repaint();
    }

    /**
     * Executes an application command for the given component.
     */
    public void executeCommand(Component component, String cmd, Object option) {

        // Global application commands go here
        if (cmd.equals("QUIT")) {
            quitApplication();
        } else if (cmd.equals("ABOUT")) {
            showAboutDialog(component);
        } else if (cmd.equals("PREFS")) {
            showPreferences(component, (String)option);
        } else if (cmd.equals("OPEN_LAST_DOCUMENT")) {
            openNamedDocument(component, null, null);
        } else if (cmd.equals("OPEN")) {
            if (option instanceof StorageItem)
                openStorageItemWithOptions(component, (StorageItem)option, null);
            else 
                openDocumentDialog(component, null);
        } else if (cmd.equals("NEW")) {
            if (option instanceof Hashtable)
                newDocument(component, (Hashtable)option);
            else
                newDocument(component, null);
        } else if (cmd.equals("CHECK_UPDATE")) {
            checkForUpdates(component);
        } else if (cmd.equals("CHECK_UPDATE_I4J_CMD")) {
            // The option is passed on unchanged. Only Boolean.FALSE makes the update
            // non-interactive.
            checkForUpdatesI4j(component, option);
        } else if (cmd.equals("OPEN_FOREIGN")) {
            openForeignDocument(component, (String)option);
        } else if (cmd.startsWith("ICEPDF") ) {
            openPdfViewer(component, cmd, option);
        } else {
            System.out.println(getClass().getName() + ": Unknown command: " + cmd);
        }
    }
    
    /**
     * Creates a new document.
     */
    public abstract void newDocument(Component component, Hashtable props);

    /**
     * Opens a storage item.
     */
    public abstract void openStorageItem(Component component, StorageItem item);

    /**
     * Opens a storage item.
     */
    public abstract void openStorageItemWithOptions(Component component, StorageItem item, Hashtable props);

    /**
     * Opens a named document.
     */
    public abstract void openNamedDocument(Component component, String docType, Hashtable props) ;
    
    /**
     * Opens a document having some foreign format externally.
     */
    public void openForeignDocument(Component component, String path) {
        PlatformUtils.openExternalFile(path);
    }

    /**
     * Opens a document selected by the user.
     */
    public abstract void openDocumentDialog(Component component, Hashtable props);

    /**
     * Shows preferences dialog for applications that implement preferences.
     */
    public void showPreferences(Component component, String preferencePage) {
    }

    /**
     * Check for updates.
     */
    public void checkForUpdates(Component component) {
        // A null configured value is passed through to the dispatcher. The component must be an
        // IFFrame, or null.
        String updateCheck = getConfigString(KEY_UPDATE_CHECK);
        UpdateDispatcher.handleUpdateDispatch((IFFrame)component, updateCheck, getVersion(), getApplicationVersion(), null);
    }

    /**
     * Check for updates using the i4j update configuration.
     */
    public void checkForUpdatesI4j(Component component, Object quiet) {
        String updateCheckI4j = getConfigString(KEY_UPDATE_CHECK_I4J);
        String updateIdI4j = getConfigString(KEY_UPDATE_ID_I4J);

        IFFrame frame = (IFFrame)component;
        boolean interactive = true;
        if (Boolean.FALSE.equals(quiet)) {
            interactive = false;
        }
        UpdateLauncher.launchUpdate(frame, updateCheckI4j, updateIdI4j, interactive);
    }

    /**
     * Quits the application. Each open frame is asked to close; if one of
     * them aborts the quit, the application keeps running.
     */
    public void quitApplication() {
        quitting = true;
        // Walks from newest to oldest. The loop stops as soon as a frame's CLOSE command resets
        // quitting through abortQuit.
        for (int i=openFrames.size(); quitting && i>0; i--) {
            Frame frame = (Frame)openFrames.elementAt(i-1);
            // The main frame is disposed later when releasing resources
            if (frame != mainFrame) {
                if (frame instanceof IFFrame) {
                    ((IFFrame)frame).executeCommand(null, "CLOSE", null);
                    // A frame that vetoed the close stays registered, so the application keeps
                    // running with it.
                    if (quitting) 
                        unregisterFrame(frame);
                } else {
                    frame.dispose();
                    unregisterFrame(frame);
                }
            }
        }
        
        // Aborted: resources stay intact and the process keeps running.
        if (!quitting)
            return;
        
        // Release resources and quit
        releaseResources();
        // Without a quit handler the JVM exits directly.
        if (quitHandler != null) quitHandler.quit();
        else System.exit(0);
    }

    /* Releases the resources used by the application.
     */
    protected void releaseResources() {
        // The main frame is skipped in the close loop and disposed only here, after all other
        // frames are handled.
        if (mainFrame != null) {
            mainFrame.dispose(); mainFrame = null;
        }
        if (preferences != null) {
            preferences.close();
        }
        PlatformUtils.removeWaitCursor(); 
        // Zero halts and drops the idle timer.
        setIdleTimeout(0);
        
        // Terminate clock thread
        running = false;
        try {
            clockThread.join(1000);
        } catch (InterruptedException e) {
            // no problem
        }
    }

    /**
     * Registers a frame as open within this application.
     *
     * @param frame the <code>Frame</code> being registered.
     * */
    public synchronized void registerFrame(Frame frame) {
        // Duplicate registrations are ignored, so the window listener is never added twice.
        if (openFrames.contains(frame))
            return;
        openFrames.addElement(frame);
        frame.setIconImage(iconImage);
        frame.addWindowListener(this);
        // The newest registered frame becomes active until a window activation event changes that.
        activeFrame = frame;
    }

    /**
     * Sets the idle timeout in minutes, <= 0 if inactive.
     *
     * @param timeout idle timeout in minutes.
     */
    public void setIdleTimeout(long timeout) {
        if (timeout > 0) {
            if (idleTimer == null) {
                idleTimer = new AutoSaver(this);
                // Minutes to milliseconds. For example, a timeout of 5 gives 300000.
                idleTimer.setInterval(timeout * 60000);
                idleTimer.start();
            } else { // already started
                idleTimer.setInterval(timeout * 60000);
            }
        } else if (idleTimer != null) {
            idleTimer.halt();
            idleTimer = null;
        }
    }
    
    /**
     * Disables the idle timer.
     */
    public void pauseIdleTimer() {
        // The argument is the enabled state, so pausing passes false.
        setIdleTimerPaused(false);
    }
    
    /**
     * Enables the idle timer again.
     */
    public void resumeIdleTimer() {
        // Resuming re-enables the timer by passing true.
        setIdleTimerPaused(true);
    }
    
    /**
     * Enable or disable idle timer.
     */
    protected void setIdleTimerPaused(boolean on) {
        if (this.idleTimer != null) {
            idleTimer.setEnabled(on);
        }
    }
    
    /**
     * Sets the icon image of this application.
     *
     * @param image the icon.
     */
    public void setIconImage(Image image) {
        iconImage = image;
    }

    /**
     * Sets the application title for this application.
     *
     * @param title the application title.
     */
    public void setApplicationTitle(String title) {
        applicationTitle = title;
    }

    /**
     * Creates and opens the preferences of the application.
     *
     * @param appName application name.
     * @param appVersion application version.
     */
    public void initPreferences(String appName, String appVersion) {
    	// createPreferences must not return null, or setListener throws.
    	preferences = BasePreferencesModel.createPreferences(appName, appVersion);
    	preferences.setApplication(this);
    	preferences.open();
    }

    /**
     * Sets the handler to be called to quit the entire application.
     *
     * @param handler the quit handler.
     */
    public void setQuitListener(QuitListener handler) {
        quitHandler = handler;
    }

    /**
     * Sets the given string preference value
     **/
    public void setStringPreference(String key, String value) {
        if (preferences != null)
            preferences.setString(key, value);
    }

    /**
     * Sets the given boolean preference value
     **/
    public void setBooleanPreference(String key, boolean value) {
        if (preferences != null)
            preferences.setBoolean(key, value);
    }

    /**
     * Sets the interactive state of the application
     **/
    public void setInteractive(boolean interactive) {
		// For derived classes
    }

    /**
     * Removes the specified frame from the list of open ones.
     *
     * @param frame the frame to un-register.
     */
    public synchronized void unregisterFrame(Frame frame) {
        // Clears the references before the membership check, so they are cleared even for frames
        // that were never registered.
        if (frame == mainFrame)
            mainFrame = null;
        if (frame == activeFrame)
            activeFrame = null;
        frame.removeWindowListener(this);
        // This early return prevents a second unregister, for example the windowClosed event after
        // quitApplication, from re-triggering the quit.
        if (!openFrames.contains(frame)) return;
        openFrames.removeElement(frame);

        // Closing the last frame quits the application, unless a quit is already in progress.
        if (openFrames.size() == 0 && !quitting) {
            quitApplication();
        }
    }
    
    /**
     * Restores the icons of all frames that are not IFFrames to the
     * configured one, unless the platform type is 1.
     */
    public void restoreFrameIcons() {
        if (PlatformUtils.getPlatformType() != PlatformUtils.OS_MAC) {
            try {
                // Calls the static Frame.getFrames reflectively. Any reflection failure is ignored
                // and leaves the icons unchanged.
                Method method = Frame.class.getMethod("getFrames", null);
                Object frames = method.invoke(Frame.class, null);
                Frame[] frameArray = (Frame[])frames;
                for (int i=0; i<frameArray.length; i++) {
                    Frame frame = frameArray[i];
                    if (frame instanceof IFFrame)
                        continue;
                    frame.setIconImage(getIconImage());
                }
            } catch (InvocationTargetException ite) {
            } catch (IllegalAccessException iae) {
            } catch (NoSuchMethodException nsme) {
            }
        }
    }

    public void windowActivated(WindowEvent event) {
        activeFrame = (Frame)event.getSource();
    }
    
    public void windowClosed(WindowEvent event) {
        unregisterFrame((Frame)event.getSource());
    }
    
    public void windowClosing(WindowEvent event) {}
    
    public void windowDeactivated(WindowEvent event) {
        restoreFrameIcons();
    }
    
    public void windowDeiconified(WindowEvent event) {}
    
    public void windowIconified(WindowEvent event) {}
    
    public void windowOpened(WindowEvent event) {
        // The first frame opened closes the splash screen. Later openings find it already null.
        if (splashScreen != null) {
            splashScreen.dispose();
            splashScreen = null;
        }
        activeFrame = (Frame)event.getSource();
    }


    public static Color getDefaultMarkedColor() {
        return getMarkedIfColor(null);
    }

    /**
     * Returns default marked color for if components of given type
     * 
     * @param type type to extend key with (warn or info), null for none
     */
    public static Color getMarkedIfColor(String type) {
        String colorCode = null;
        // Falls back from the typed key to the generic key, and then to the built-in color.
        if("warn".equals(type))
            colorCode = getConfigString(KEY_MARKED_IF_COMPONENT_WARNING_COLOR);
        else if("info".equals(type))
            colorCode = getConfigString(KEY_MARKED_IF_COMPONENT_INFO_COLOR);
        if(colorCode == null)
            colorCode = getConfigString(KEY_MARKED_IF_COMPONENT_COLOR);
        if(colorCode == null)
            return defaultMarkedColor;
        // Color.decode throws NumberFormatException for a malformed configured value.
        Color markedColor = Color.decode(colorCode);
        return markedColor;
    }
    
    public Image getIconImage() {
        return iconImage;
    }
    
    public void newDocument() {
        if (createsDocumentOnLaunch())
            executeCommand(getActiveFrame(), "NEW", null);
    }

    public void reopenFile(java.io.File file) {
    }

    public void shutdown() {
        executeCommand(getActiveFrame(), "QUIT", null);
    }

    public void showPreferences() {
        executeCommand(getActiveFrame(), "PREFS", null);
    }
    
    /**
     * Fetches (or creates if not existing yet) a Storage object of the given 
     * key.
     */
    public Storage getStorage(String key) {
        // Storages are created lazily once per key and cached. A null result is not cached, so
        // creation is retried on the next call.
        Storage storage = (Storage)storages.get(key);
        if (storage == null) {
            storage = createStorage(key);
            if (storage != null) {
                storage.setKey(key);
                storages.put(key, storage);
            }
        }
        return storage;
    }

    /**
     * Retrieves the storage item chooser for given Storage key. See also
     * getStorage(key). Can return null in case of no available chooser for key.
     * 
     * @param key Storage key
     */
    public IStorageItemChooser getStorageItemChooser(String key) {
        return getStorageItemChooser(getStorage(key));
    }

    /**
     * Retrieves the storage item chooser for given Storage.
     * Can return null in case of no available chooser for key.
     * 
     * @param storage Storage
     */
    public IStorageItemChooser getStorageItemChooser(Storage storage) {
        IStorageItemChooser chooser = null;
        try {
            // Keyed by storage type, not storage key. A new chooser is instantiated on every call,
            // and instantiation failures are logged and yield null.
            Class chooserClass = (Class)storageItemChoosers.get(storage.getType());
            if (chooserClass != null) {
                chooser = (IStorageItemChooser)chooserClass.newInstance();
                chooser.setStorage(storage) ;
            }
        } catch (Exception e) {
            Log.logThrowable(e);
        }
        return chooser;
    }

    /**
     * Factory method for creating Storage objects for its key. 
     * This is overridden in case you use your implementation of 
     * storage types.
     */
    protected Storage createStorage(String key) {
        return new DesktopFileStorage(getMacSignature());
    }

    /**
     * Show a storage error alert. 
     * @param parent parent component
     * @param item storage item, can be null (for creating/deleting etc)
     * @param e I/O exception
     */
    public void showStorageError(Component parent, StorageItem item, IOException e) {
        Alert.showIoError(parent, e);
    }

    /**
     * Show a storage item error alert. 
     * @param parent parent component
     * @param item storage item
     * @param e I/O exception
     */
    public void showStorageItemError(Component parent, StorageItem item, IOException e) {
        Alert.showFileError(parent, item.getDisplayName(), e);
    }

    public void openPdfViewer( Component component, String cmd, Object option ) {
        String title = null;
        String fileName = null;
        String destination = null;
         // Only a Hashtable option triggers the viewer. Any other option is silently ignored.
         if (option instanceof java.util.Hashtable ) {
            title = (String) ((java.util.Hashtable)option).get("title");
            fileName = (String) ((java.util.Hashtable)option).get("filename");
            destination = (String) ((java.util.Hashtable)option).get("destination");

            Frame frame = (Frame)component;
            if (frame == null) {
                com.calbetra.util.Log.info("No owner found for FormsPdfViewerButton");
            }
            try {
                // ICEpdf is loaded reflectively, so the class is optional at runtime. Any failure
                // only prints a stack trace.
                Class<?> viewerClass = Class.forName("org.icepdf.ri.viewer.Viewer");
                String propsFile = getPdfViewerPropsPath();
                Object viewer = viewerClass.getMethod("getInstance", Window.class, String.class, String.class, String.class, boolean.class)
                        .invoke(null, frame, fileName, 
                                (title == null ? "" : title), 
                                propsFile, 
                                Boolean.TRUE);
                viewerClass.getMethod("showDestination", String.class)
                        .invoke(viewer, destination);
            } catch( Throwable e ) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Path to pdfviewer.properties file 
     */
    public String getPdfViewerPropsPath() {
        return findPdfViewerProperties(this);
    }
    
    /**
     * Find a proper pdf viewer properties file
     * 
     * Returns null unless custom pdf viewer properties are enabled in the
     * configuration and the properties resource is found.
     */
    public static String findPdfViewerProperties( Object self ) {
        String propsFile = null;
        if("yes".equals(getConfigString("pdfviewer.usecustomprops"))) {
            // Resolved relative to the runtime subclass's class loader. The URL file part is
            // decoded so that escaped characters such as %20 become usable path characters.
            URL url = self.getClass().getResource(pdfViewerPropsPath);
            propsFile = url == null ? null : StringUtils.urlDecode(url.getFile());
        }
        return propsFile;
    }

    /**
     * Confirms closing of an unsaved document. The default returns
     * <code>JOptionPane.NO_OPTION</code>.
     */
    public int confirmUnsavedClose(Component component) {
        return JOptionPane.NO_OPTION;
    }
    
    public void removeModelCache(ModelContext model) {
        String metaversion = MetaUtils.getMetaversion(model);
        if (metaversion != null) {
            // Drops both caches for the metaversion, so the next lookup reloads the files from
            // disk.
            dipBundles.remove(metaversion);
            dipStyleSheets.remove(metaversion);
        } else {
            Log.error(Log.callerSignature(this, "model", model) + ": could not extract metaversion from model " + model);
        }
    }

    /**
     * Return DIP bundle for
     * @param model the model to the DIP bundle
     * @param type  the DIP text type
     * @return the appropriate DIP bundle or null if missing
     */
    protected ResourceBundle getDipBundle(ModelContext model, DIPType type) {
        // First check that we have the metaversion and parse the metaversions year number
        String metaversion = MetaUtils.getMetaversion(model);
        // parseYear receives the metaversion before the null check, so it must accept null.
        int metaversionNo = MetaUtils.parseYear(metaversion);
        if (metaversion == null || metaversionNo <= 0)
            return null;

        // Then check if the metaversion has been loaded before
        Map<DIPType,ResourceBundle> models = dipBundles.get(metaversion);
        if (models == null) {
            // Not loaded before, so try to load the property files of all DIP types
            models = new HashMap<>();
            // The map is cached before loading, so DIP types that failed to load stay missing
            // until removeModelCache is called.
            dipBundles.put(metaversion, models);
            for (DIPType dipType: DIPType.values()) {
                String path = String.format(dipPropertiesPattern, metaversionNo, dipType.getKey());
                try (FileInputStream fis = new FileInputStream(path)) {
                    // The stream is closed once the bundle is read.
                    models.put(dipType, new PropertyResourceBundle(fis));
                } catch (IOException e) {
                    Log.info(getClass().getName() + ": no DIP config found under " + path);
                }
            }
        }
        return models.get(type);
    }

    public StyleSheet getDipStyleSheet(ModelContext model) {
        // First check that we have the metaversion and parse the metaversions year number
        String metaversion = MetaUtils.getMetaversion(model);
        int metaversionNo = MetaUtils.parseYear(metaversion);
        if (metaversion == null || metaversionNo <= 0)
            return null;

        // Then check if the metaversion has been loaded before
        StyleSheet ss = dipStyleSheets.get(metaversion);
        if (ss == null) {
            // This style sheet is a new sheet that links the HTMLEditorKit default rules, and its
            // own rules are added to it in place.
            ss = new StyleSheet();
            ss.addStyleSheet(new HTMLEditorKit().getStyleSheet());
            try {
                String path = String.format(dipStylePattern, metaversionNo);
                try (FileInputStream fis = new FileInputStream(path)) {
                    ss.loadRules(new InputStreamReader(fis), null);
                }
            } catch (Exception e) {
                // Used when the style file is missing or unreadable. The result is cached just
                // like a loaded sheet.
                String defaultStyle = "body {font-family:sans-serif; font-size:11pt;}";
                ss.addRule(defaultStyle);
            }
            dipStyleSheets.put(metaversion, ss);
        }
        return ss;
    }

    public String getDipValue(ModelContext model, String caseString, DIPType type) {
        // A null key returns null before the model is validated.
        if (caseString == null)
            return null;
        if (model == null ) {
            Log.error(getClass().getName() + ".getDIP: model cannot be null");
            return null;
        }
        ResourceBundle models = getDipBundle(model, type);
        if (models != null) {
            try {
                return models.getString(caseString);
            } catch (MissingResourceException e) {
                return null;
            }
        }
        return null;
    }
}
