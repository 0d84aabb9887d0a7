/*
 * Abstract base for a desktop application. On construction it registers itself as the shared
 * instance, reads settings from the "config/application" resource bundle, opens preferences, shows
 * an optional splash window, and starts a thread that delivers a clock tick to time listeners
 * about once a second. It registers itself as window listener on each frame, so opening,
 * activation and closing keep the active frame and the frame list current, and unregistering the
 * last frame outside a quit starts a quit. Commands arrive as strings through handleCommand, which
 * dispatches to built-in handlers or to abstract document methods. Storages are created lazily per
 * type and cached.
 */
package com.calbetra.model;

import com.calbetra.awt.SplashScreen2;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.util.StringUtils;
import com.calbetra.i18n.Messages;
import com.calbetra.preferences.PreferenceKeys;
import com.calbetra.preferences.BasePreferencesModel;
import com.calbetra.launch.QuitListener;
import com.calbetra.startup.StartupHandler;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.Storage;
import com.calbetra.storage.desktop.DesktopFileStorage;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.update.UpdateLauncher;
import com.calbetra.update.UpdateDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

public abstract class AppConfig implements IFApplication, ApplicationKeys, PreferenceKeys, WindowListener {

    /**
     * Loaded lazily and kept for the rest of the run; if loading throws, it stays null and the
     * next getBundleString call tries again.
     */
    private static ResourceBundle resourceBundle;
    
    /**
     * Set by quit and cleared by abortQuit; quit rechecks it after each frame close, so a frame
     * can cancel the quit while closing.
     */
    private boolean quitting = false;
    private boolean busy = false;
    protected IFPreferencesModel preferences;
    /**
     * Registered frames in registration order; quit walks it from the last entry back to the
     * first.
     */
    private Vector openFrames;
    /**
     * Set by registerFrame, windowActivated and windowOpened, and cleared when that frame is
     * unregistered.
     */
    private Frame activeFrame;
    private Image appIcon;
    /**
     * Replaced only by a bundle value of exactly four characters; createStorage passes it to
     * DesktopFileStorage.
     */
    private String signature = "????";
    private String executableName;
    private SplashScreen2 splashWindow;
    protected IFFrame mainFrame;
    /**
     * Starts at 1 and grows by one on each newUntitledName call; it is never reset.
     */
    protected int untitledCounter = 1;
    
    /**
     * Caches one Storage per type string; filled on demand by getStorage.
     */
    protected Hashtable storages = new Hashtable();
    /**
     * Maps a storage type to an IStorageItemChooser class; a new chooser is instantiated on every
     * lookup.
     */
    protected Hashtable storageChoosers = new Hashtable();
    /**
     * Fallback used when the bundle supplies none of the marked-color keys.
     */
    public static final Color DEFAULT_MARKED_COLOR = new Color(255, 220, 220);
    protected static final String PDF_VIEWER_PROPERTIES_PATH = "/config/pdfviewer.properties";
    
    private QuitListener quitHandler;

    /**
     * Holds the most recently constructed AppConfig; null until a constructor runs.
     */
    private static AppConfig instance;
    private static Thread timerThread;
    /**
     * The clock thread loops while this is true; releaseResources sets it false to stop the
     * thread.
     */
    protected static boolean running;
    /**
     * Created in the constructor, so an AppConfig must exist before time listeners are added or
     * removed.
     */
    private static Vector timeListeners;
    /**
     * Null whenever auto-save is off; created by the first positive setAutoSaveInterval call.
     */
    private AutoSaver autoSaveTimer;

    public AppConfig() {
        // Set first so getInstance already returns this object to anything called during the rest
        // of construction.
        AppConfig.instance = this;
        loadBundle();

        // Initialize the app settings
        AppSettings.init();

        // A value of any other length, for example three characters, leaves the default "????" in
        // place.
        String sigText = getBundleString(KEY_MACOS_SIGNATURE);
        if (sigText != null && sigText.length() == 4) {
            signature = sigText;
        }

        String appName = getBundleString(KEY_APPLICATION_NAME);
        String appVersion = getBundleString(KEY_APPLICATION_VERSION);
        // Without both name and version, preferences stays null and the preference getters fall
        // back to their defaults.
        if (appName != null && appVersion != null) {
            initPreferences(appName, appVersion);
        }

        // set up the error logger
        if (getPreferences() != null) {
            // Reads the "debug" preference, defaulting to 0 when it is absent.
            ErrorLog.setDebugLevel(getPreferences().getInt("debug", 0));
        }
        
        openFrames = new Vector();
        
        AppSettings.setApplication(this);

        // start the checker
        if (AppSettings.getMode() != 1) {
            StartupHandler.install(this);
        }

        // create the splash window
        splashWindow = createSplashWindow();
        // The splash stays visible until the first windowOpened event disposes it.
        if (splashWindow != null) {
            // show it
            if (getPreferences() != null) {
                splashWindow.setPreferences(getPreferences());
            }
            splashWindow.setVisible(true);
        }
        
        // Each loop queues one Runnable on the event dispatch thread and then sleeps 1000 ms, so
        // listeners run on that thread roughly once a second; the loop ends when running turns
        // false or the thread is interrupted.
        running = true;
        timeListeners = new Vector();
        timerThread = new Thread() {
            public void run() {
                try {
                    while (running) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // Inside the anonymous Runnable, "this" is the Runnable, so that
                                // becomes the event source rather than the AppConfig.
                                TimeChangedEvent event = new TimeChangedEvent(this, new Date(System.currentTimeMillis()));
                                for (int i=0;i<timeListeners.size();i++) {
                                    ((TimeListener)timeListeners.elementAt(i)).timeChanged(event);
                                }
                            }
                        }); 
                        Thread.sleep(1000);
                    }   
                } catch (InterruptedException e) {}
            }
        };
        timerThread.start();
        
        try {
            // Only probes whether the HSQLDB driver class can be loaded and logs the outcome;
            // nothing else depends on it here.
            Class.forName("org.hsqldb.jdbcDriver");
            ErrorLog.log("HSQLDB engine available.");
        } catch (ClassNotFoundException e) {
            ErrorLog.log("HSQLDB engine NOT available.");
        }
    }

    /**
     * Catching Throwable means any failure, not just a missing bundle, leaves the bundle null
     * instead of propagating.
     */
    private static void loadBundle() {
    	if (resourceBundle  == null) {
	    	try {
	            resourceBundle = ResourceBundle.getBundle("config/application");
	        } catch (Throwable e) {            
	        	resourceBundle = null;
	        }
    	}
    }
    
    public static AppConfig getInstance() {
        return instance;
    }
    
    /**
     * Null listeners are ignored, but the same listener can be added twice and is then called
     * twice per tick; removeTimeListener removes only one occurrence.
     */
    public static void addTimeListener(TimeListener l) {
        if (l == null) return;
        timeListeners.addElement(l);
    }
    
    public static Date now() {
        return new Date(System.currentTimeMillis());
    }
    
    public static void removeTimeListener(TimeListener l) {
        timeListeners.removeElement(l);
    }
    
    /**
     * Meant to be called while quit is closing frames; quit sees the cleared flag after the
     * current CLOSE command and stops.
     */
    public void abortQuit() {
        quitting = false;   
    }
    
    public abstract IFDialog createAboutDialog(Frame frame);

    /**
     * Create and return very first window shown on startup.  This is
     * typically a Splash window.  If the implementation returns non-null then
     * the window is displayed until the first window is opened (the main
     * window).
     */
    public SplashScreen2 createSplashWindow() {
        return null;
    }
    
    /**
     * Returns true when new document should be created on start-up of the
     * application.
     * @return boolean
     */
    public boolean createsDocumentOnLaunch() {
        return false;
    }
    
    /**
     * Returns a unique string built from the current time and a counter.
     * @return String
     */
    public static String createUniqueId() {
    	// Joins the current milliseconds and a static counter that never resets, e.g. a clock of
    	// 5000 and a counter of 3 give "5000.3", so two calls in the same millisecond from one
    	// thread still differ.
    	StringBuffer sb = new StringBuffer();
    	sb.append(System.currentTimeMillis());
    	sb.append(".");
    	sb.append(uniqueCounter++);
    	return sb.toString();
    }
    protected static long uniqueCounter = 0;
    
    /**
     * Casts every registered frame to IFFrame and calls equals on item, so item must be non-null;
     * frames without a document model are skipped.
     */
    public synchronized IFFrame findOpenFrame(StorageItem item) {
        for (Enumeration e = getOpenFrames(); e.hasMoreElements();) {
            IFFrame frame = (IFFrame)e.nextElement();
            IFDocumentModel doc = frame.getDocumentModel();
            if (doc != null && item.equals(doc.getStorageItem())) {
                return frame;
            }
        }
        return null;
    }
    
    public Frame getActiveFrame() {
        return activeFrame;
    }

    public String getApplicationVersion() {
        // With the default empty short version and creation date, this yields " - ".
        return getShortVersion() + " - " + getCreationDate();
    }

    public String getShortVersion() {
        return "";
    }

    public String getCreationDate() {
        return "";
    }

    public String getVersion() {
        return getBundleString(KEY_VERSION);
    }
    
    /**
     * Returns null when the bundle could not be loaded or the key is missing, instead of throwing
     * MissingResourceException.
     */
    public static String getBundleString(String key) {
    	loadBundle();
    	try {
	        if (resourceBundle == null) return null;
	        return resourceBundle.getString(key);
    	} catch (MissingResourceException e) {}
    	return null;
    }
    
    public String getExecutableName() {
        return executableName;
    }
    
    /**
     * @return Enumeration of Frames
     */
    public synchronized Enumeration getOpenFrames() {
        // Vector.elements returns a view backed by the vector, not a copy.
        return openFrames.elements();
    }

    public IFPreferencesModel getPreferences() {
        return preferences;
    }
    
    /**
     * Returns the default string preference for the specified tag.
     *
     * @param tag String
     * @return String
     */
    public String getDefaultPreference(String tag) {
        return "";
    }
    
    public String getSignature() {
        return signature;
    }

    public SplashScreen2 getSplashWindow() {
        return splashWindow;
    }
    
    public String getStringPreference(String tag) {
        if (preferences != null) {
        	// Falls back to getDefaultPreference, which is "" unless overridden; returns null when
        	// no preferences model was opened.
        	return preferences.getString(tag, getDefaultPreference(tag));
        }
        return null;
    }
    
    public boolean getBooleanPreference(String tag, boolean defaultValue) {
        if (preferences != null) {
            return preferences.getBoolean(tag, defaultValue);
        }
        return defaultValue;
    }

    public String newUntitledName(String ext) {
        // If the untitled name is "Doc" and ext is ".x", the first call gives "Doc 1.x" and the
        // next "Doc 2.x".
        return getUntitledName() + " " + (untitledCounter++) + ext;
    }
    
    protected String getDefaultUntitledName() {
        return Messages.getString(KEY_UNTITLED_NAME);
    }

    protected String getUntitledName() {
        // A bundle value takes priority; the Messages lookup is used only when the bundle lacks
        // the key.
        String name = getBundleString(KEY_UNTITLED_NAME);
        if (name != null) {
            return name;
        }
        return getDefaultUntitledName();
    }
    

	// If the active frame is not at the front, bring it there.
    public void bringActiveFrameToFront() {
        if (activeFrame != null) {
            activeFrame.toFront();
        }
    }
    
    /**
     * Opens the specified file as a document.
     */
    public void openFile(File file) {
        // Does nothing unless the "DOCUMENT" storage is a DesktopFileStorage.
        Storage skey = getStorage("DOCUMENT");
        // getStorage creates and caches the storage on first use, and the default createStorage
        // returns a DesktopFileStorage.
        if (skey instanceof DesktopFileStorage) {
            FileStorageItem selected = ((DesktopFileStorage)skey).getEntry(file);
            openDocument(getActiveFrame(), (StorageItem)selected, null);
        }
    }
    
    public void showAbout() {
        handleCommand(getActiveFrame(), "ABOUT", null);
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

    public void showAboutDialog(Component parent) {
        // parent must be a non-null Frame, since it is cast for the dialog owner and then
        // repainted.
        IFDialog dialog = createAboutDialog((Frame)parent);
        dialog.setModel2(getPreferences());
        dialog.setVisible(true);
        parent.repaint();
    }

    public void handleCommand(Component parent, String command, Object data) {
        // Commands match by exact string except the ICEPDF family, which matches by prefix;
        // command must be non-null, and unknown commands are only printed to standard output.
        if (command.equals("QUIT"))
            quit();
        else if (command.equals("ABOUT"))
            showAboutDialog(parent);
        else if (command.equals("PREFS"))
            showPreferences(parent, (String)data);
        else if (command.equals("OPEN_LAST_DOCUMENT"))
            openDocumentByName(parent, null, null);
        else if (command.equals("OPEN"))
        { if (data instanceof StorageItem)
             openDocument(parent, (StorageItem)data, null);            
          else
        	 openDocumentChooser(parent, null);
        }
        else if (command.equals("NEW"))
        {
        	// NEW forwards its data only when it is a Hashtable, otherwise null; OPEN above
        	// likewise opens a StorageItem directly and otherwise shows the chooser.
        	if (data instanceof Hashtable)
        	  newDocument(parent, (Hashtable)data);
        	else 
          	  newDocument(parent, null);        	
        }         
        else if (command.equals("CHECK_UPDATE"))
            checkForUpdates(parent);
        else if (command.equals("CHECK_UPDATE_I4J_CMD")) {
            // data is expected to be a Boolean or null; only Boolean.FALSE turns interactive
            // checking off.
            checkForUpdatesI4j(parent, data);
        } else if (command.equals("OPEN_FOREIGN")) {
            openForeignFile(parent, (String)data);
        } else if (command.startsWith("ICEPDF")) {
            showPdfViewer(parent, command, data);
        } else {
            System.out.println(this.getClass().getName() + ": Unknown command: " + command);
        }
    }
    
    public abstract void openStorageItem(Component parent, StorageItem item);
    public abstract void newDocument(Component parent, Hashtable parameters);
    public abstract void openDocument(Component parent, StorageItem item, Hashtable parameters);
    
    public abstract void openDocumentByName(Component parent, String name, Hashtable settings);
    
    public void openForeignFile(Component parent, String path) {
        AppSettings.openExternal(path);
    }
    
    public abstract void openDocumentChooser(Component parent, Hashtable parameters);
    
    /**
     * Default does nothing; subclasses supply a preferences dialog.
     */
    public void showPreferences(Component parent, String modelName) {
        
    }
    
    /**
     * Checks for updates to the current version of the application.
     */
    public void checkForUpdates(Component parent) {
        String url = getBundleString(KEY_UPDATE_CHECK);
        // parent is cast to IFFrame, so it must be one or null.
        UpdateDispatcher.handleUpdateDispatch((IFFrame)parent, url, getVersion(), getApplicationVersion(), null);
    }
    
    /**
     * Checks for application updates using the i4j update settings.
     */
    public void checkForUpdatesI4j(Component parent, Object data) {
        String url = getBundleString(KEY_UPDATE_CHECK_I4J);
        String appId = getBundleString(KEY_UPDATE_ID_I4J);
        boolean asInteractiveChecking = true;
        if (Boolean.FALSE.equals(data))
            asInteractiveChecking = false;
        UpdateLauncher.launchUpdate(((IFFrame)parent), url, appId, asInteractiveChecking);
    }
    
    /**
     * Closes all frames except the main frame and quits, unless the quit
     * is aborted while closing.
     */
    public void quit() {
        quitting = true;
        // Walks from the newest frame to the oldest and rechecks quitting before each step; with
        // frames [main, A, B], B closes first, then A, and main is skipped, but if A's close
        // aborts, the loop stops and A stays registered.
        for (int i=openFrames.size();(quitting) && (i>0);i--) {
            Frame frame = (Frame)openFrames.elementAt(i-1);
            if (frame != mainFrame) {
                if (frame instanceof IFFrame) {
                    ((IFFrame)frame).executeCommand(null, "CLOSE", null);
                    // Unregistering while quitting is still true keeps unregisterFrame from
                    // starting a second quit.
                    if (quitting) {
                        unregisterFrame(frame);
                    }
                } else {
                    // Frames that are not IFFrames get no CLOSE command and cannot abort the quit.
                    frame.dispose();
                    unregisterFrame(frame);
                }
            }
        }
        // The main frame, skipped by the loop, is disposed in releaseResources.
        if (quitting) {
            releaseResources();
            if (quitHandler != null) {
                quitHandler.quit();
            } else {
                // With no quit handler installed, the JVM exits with status 0.
                System.exit(0);
            }
        }
    }

    /**
     * Releases the main frame, the IFPreferencesModel, the AppSettings,
     * the autosave timer and the clock thread.
     *  
     * When overriding to handle additional resources, your method should call:<br><br>
     * 
     * super.releaseResources();
     */
    protected void releaseResources() {
        // Setting mainFrame to null first means a later unregisterFrame for it finds no match.
        if (mainFrame != null) {
            mainFrame.dispose();
            mainFrame = null;
        }
        if (preferences != null) {
            preferences.close();
        }
        AppSettings.shutdown();
        // An interval of 0 halts and drops the auto-save timer.
        setAutoSaveInterval(0L);
        
        // Release the ticking clock thread.
        running = false;
        try {
            // Waits at most 1000 ms, about one sleep period of the clock loop, for the thread to
            // end.
            timerThread.join(1000);
        } catch (InterruptedException e) {}
    }
    
    public synchronized void registerFrame(Frame frame) {
        // A frame already registered is ignored, so it never gets a second icon set or a duplicate
        // listener.
        if (openFrames.contains(frame)) return;
        openFrames.addElement(frame);
        frame.setIconImage(appIcon);
        frame.addWindowListener(this);
        // A newly registered frame becomes the active one at once, before any activation event.
        activeFrame = frame;
    }
    
    public void setAutoSaveInterval(long interval) {
        // The interval is in minutes, e.g. 5 becomes 300000 ms; zero or negative halts the timer,
        // and an existing timer only gets the new interval.
        if (interval  > 0) {
            if (autoSaveTimer == null) {
                autoSaveTimer = new AutoSaver(this);
                autoSaveTimer.setInterval(interval * 60000L);
                autoSaveTimer.start();
            } else {
                autoSaveTimer.setInterval(interval * 60000L);
            }
        } else {
            if (autoSaveTimer != null) {
                autoSaveTimer.halt();
                autoSaveTimer = null;
            }
        }
    }

    public void setAppIcon(Image image) {
        appIcon = image;
    }
    
    public void setExecutableName(String name) {
        executableName = name;
    }
    
    public void setQuitHandler(QuitListener handler) {
        quitHandler = handler;
    }
    
    public void initPreferences(String appName, String appVersion) {
        preferences = BasePreferencesModel.createPreferences(appName, appVersion);
        preferences.setApplication(this);
        preferences.open();
    }
    
    public void setStringPreference(String key, String value) {
        if (preferences != null)
            preferences.setString(key, value);
    }
    
    public void setBooleanPreference(String key, boolean value) {
        if (preferences != null)
            preferences.setBoolean(key, value);
    }

    public void setNativeMenuEnabled(boolean enabled) {
    }

    /**
     * Clears the main and active references and removes the listener even for a frame not in the
     * list; when the list then becomes empty outside a quit, closing the last window quits the
     * application.
     */
    public synchronized void unregisterFrame(Frame frame) {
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
        if (openFrames.size() == 0 && !quitting) {
            quit();
        }
    }
    
    public void refreshFrameIcons() {  
        // Frame.getFrames() is called via reflection.
        if (AppSettings.getMode() != 1) {
            try {
                Method getFramesMethod = Frame.class.getMethod("getFrames", null);
                Frame[] frames = (Frame [])getFramesMethod.invoke(Frame.class, null);
                for (int i=0;i<frames.length;i++) {
                    Frame frame = frames[i];
                    if (!(frame instanceof IFFrame)) {
                        frame.setIconImage(appIcon);
                    }
                }
            } catch (InvocationTargetException e) {
                // ignore
            } catch (IllegalAccessException e1) {
                // ignore                
            } catch (NoSuchMethodException e2) {
                // ignore
            }
        }
    }
    
    public void windowActivated(WindowEvent event) {
        activeFrame = (Frame)event.getSource();
    }
    
    public void windowClosed(WindowEvent event) {
        // Closing a window unregisters it, which may start a quit if it was the last frame.
        unregisterFrame((Frame)event.getSource());
    }

    public void windowClosing(WindowEvent event) {/* do nothing */};

    public void windowDeactivated(WindowEvent event) {
        // Losing focus reapplies the application icon to frames that are not IFFrames.
        refreshFrameIcons();
    }
    
    public void windowDeiconified(WindowEvent event) {}

    public void windowIconified(WindowEvent event) {}

    public void windowOpened(WindowEvent event) {
        // The first window to open dismisses the splash; later calls find it null.
        if (splashWindow != null) {
            splashWindow.dispose();
            splashWindow = null;
        }
        activeFrame = (Frame)event.getSource();
    }
    
    public static Color getMarkedComponentColor() {
    	return getMarkedComponentColor(null);
    }

    /**
     * "warn" and "info" choose their own key, and any other message, or a missing specific key,
     * falls back to the generic key, then to DEFAULT_MARKED_COLOR; Color.decode throws
     * NumberFormatException on a malformed bundle value.
     */
    public static Color getMarkedComponentColor(String message) {
	    String colorValue = null;
	    if ("warn".equals(message))
	    	colorValue = getBundleString(KEY_MARKED_IF_COMPONENT_WARNING_COLOR);
	    else if ("info".equals(message))
		    colorValue = getBundleString(KEY_MARKED_IF_COMPONENT_INFO_COLOR);
	    
	    if (colorValue == null) colorValue = getBundleString(KEY_MARKED_IF_COMPONENT_COLOR);
	    if (colorValue == null) return DEFAULT_MARKED_COLOR;
	    return Color.decode(colorValue);
    }
    
    public Image getAppIcon() {
        return appIcon;
    }

    public void newDocumentOnLaunch() {
        if (createsDocumentOnLaunch()) {
            handleCommand(getActiveFrame(), "NEW", null);
        }
    }
    
    public void handleOpenedFile(File file) {
    }
    
    public void requestQuit() {
        handleCommand(getActiveFrame(), "QUIT", null);
    }

    public void showPreferencesDialog() {
        handleCommand(getActiveFrame(), "PREFS", null);
    }
    
    public Storage getStorage(String type) {
        // type must be non-null, since Hashtable rejects null keys; a null result from
        // createStorage is not cached, so it is retried on the next call.
        Storage key = (Storage)storages.get(type);
        if (key == null) {
            key = createStorage(type);
            if (key != null) {
                key.setKey(type);
                storages.put(type, key);
            }
        }
        return key;
    }
    
    public IStorageItemChooser getStorageItemChooser(String type) {
        Storage key = getStorage(type);
        return getStorageItemChooser(key);
    }
    
    public IStorageItemChooser getStorageItemChooser(Storage key) {
        IStorageItemChooser chooser = null;
        try {
            // Keyed by the storage's getType(); a null storage or a failed instantiation is logged
            // and yields null.
            Class clazz = (Class)storageChoosers.get(key.getType());
            if (clazz == null)
                return chooser;
            else {
                chooser = (IStorageItemChooser)clazz.newInstance();
                chooser.setStorage(key);
                return chooser;
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
        }    
        return chooser;
    }
    protected Storage createStorage(String type) {
        // Ignores type, so every storage type gets a DesktopFileStorage by default.
        return new DesktopFileStorage(getSignature());
    }
    
    public void showLoadError(Component parent, StorageItem item, IOException e) {
        MessageBox.showError(parent, e);
    }
    
    public void showSaveError(Component parent, StorageItem item, IOException e) {
        MessageBox.showItemError(parent, item.getDisplayName(), e);
    }
    
    
    public void showPdfViewer(Component parent, String command, Object data) {
        String baseName = null;
        String url = null;
        String uri = null;
        
        // Data must be a Hashtable with "title", "filename" and "destination"; anything else does
        // nothing, and a missing title becomes "".
        if (data instanceof Hashtable) {
            baseName = (String)((Hashtable)data).get("title");
            url = (String)((Hashtable)data).get("filename");
            uri = (String)((Hashtable)data).get("destination");
            Frame owner = (Frame)parent;
            if(owner == null) {
                ErrorLog.log("No owner found for FormsPdfViewerButton");
            }
            try {
                // The viewer is reached by reflection, so when the class is absent or a call
                // fails, the stack trace is printed and nothing else happens.
                Class viewerClass = Class.forName("org.icepdf.ri.viewer.Viewer");
                Method getInstanceMethod = viewerClass.getMethod("getInstance",  new Class[] {Window.class, String.class, String.class, String.class, boolean.class});
                Object viewer = getInstanceMethod.invoke(null, new Object[] { owner, url, (baseName != null ? baseName : ""), this.getPdfViewerPropertiesPath(), Boolean.TRUE });
                Method showDestinationMethod = viewerClass.getMethod("showDestination", new Class[] { String.class });
                showDestinationMethod.invoke(viewer, new Object[] { uri });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    public String getPdfViewerPropertiesPath() {
        return findPdfViewerProperties(this);
    }

    public static String findPdfViewerProperties(Object loader) {
        // Only the exact bundle value "yes" enables custom properties; the path is resolved
        // through the loader's class and URL-decoded, or null when the resource is not found.
        if ("yes".equals(getBundleString(KEY_PDFVIEWER_USE_CUSTOM_PROPS))) {
            URL propertiesURL = loader.getClass().getResource(PDF_VIEWER_PROPERTIES_PATH);
            return propertiesURL == null ? null : StringUtils.urlDecode(propertiesURL.getFile());
        }
        return null;
    }
    
    public int confirmUnsavedClose(Component servicePoint) {
        // Default returns 1 unconditionally; subclasses can override it.
        return 1;
    }
    
}
