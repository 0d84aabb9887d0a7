package com.calbetra.launch;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.UIManager;

import com.calbetra.common.PlatformUtils;

/**
 * Finds out on which platform the program runs and which look and feel it uses (as a LAF_
 * constant of PlatformUtils), once, when the launcher starts.
 */
public class AppLocator {

    /** Platform codes: 1 Mac OS, 2 Windows, 0 any other. */
    public static final int PLATFORM_OTHER = 0;
    public static final int PLATFORM_MACOS = 1;
    public static final int PLATFORM_WINDOWS = 2;

    private static int platform = -1;
    private static int lookAndFeelType = -1;
    private static Locale locale = null;
    private static boolean launched = false;

    private AppLocator() {
    }

    /**
     * Reads the platform and the locale and sets the look and feel of the platform. Runs once;
     * later calls do nothing.
     */
    public static synchronized void initialize(String[] args) {
        if (launched)
            return;
        launched = true;
        getPlatform();
        locale = Locale.getDefault();
        try {
            if (platform == PLATFORM_MACOS || platform == PLATFORM_WINDOWS) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
        } catch (Throwable t) {
            System.err.println("AppLocator: cannot set the system look and feel: " + t);
        }
        lookAndFeelType = -1;
        getLookAndFeelType();
    }

    /**
     * Starts the launcher part for the programs started by their own main method.
     */
    public static void launch(String[] args) {
        initialize(args);
    }

    public static int getPlatform() {
        if (platform < 0) {
            String os = System.getProperty("os.name", "").toLowerCase();
            if (os.startsWith("mac"))
                platform = PLATFORM_MACOS;
            else if (os.startsWith("windows"))
                platform = PLATFORM_WINDOWS;
            else
                platform = PLATFORM_OTHER;
        }
        return platform;
    }

    public static boolean isMacOS() {
        return getPlatform() == PLATFORM_MACOS;
    }

    /**
     * The look and feel in use, as PlatformUtils.LAF_DEFAULT, LAF_MOTIF, LAF_WINDOWS,
     * LAF_WINDOWS_XP, LAF_MACOS or LAF_CUSTOM.
     */
    public static int getLookAndFeelType() {
        if (lookAndFeelType < 0) {
            String name = UIManager.getLookAndFeel() != null ? UIManager.getLookAndFeel().getClass().getName() : "";
            if (name.indexOf("Motif") >= 0) {
                lookAndFeelType = PlatformUtils.LAF_MOTIF;
            } else if (name.indexOf("Windows") >= 0) {
                // XP style unless the user switched it off with swing.noxp
                double version = 0;
                try {
                    version = Double.parseDouble(System.getProperty("os.version", "0"));
                } catch (NumberFormatException e) {
                    version = 0;
                }
                lookAndFeelType = (version >= 5.1 && System.getProperty("swing.noxp") == null)
                        ? PlatformUtils.LAF_WINDOWS_XP : PlatformUtils.LAF_WINDOWS;
            } else if (name.indexOf("Aqua") >= 0 || name.startsWith("apple.")) {
                lookAndFeelType = PlatformUtils.LAF_MACOS;
            } else if (name.startsWith("javax.swing.plaf.metal") || name.length() == 0) {
                lookAndFeelType = PlatformUtils.LAF_DEFAULT;
            } else {
                lookAndFeelType = PlatformUtils.LAF_CUSTOM;
            }
        }
        return lookAndFeelType;
    }

    public static Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Icons come as png files on every platform.
     */
    public static boolean useGifIcons() {
        return false;
    }

    /**
     * True when the option (alt) key is the menu modifier of the platform, that is on Mac OS.
     */
    public static boolean isOptionSet() {
        return isMacOS();
    }

    /**
     * Mac OS shows a window's unsaved state through the "Window.documentModified" property.
     */
    public static boolean usesDocumentModifiedProperty() {
        return isMacOS();
    }

    public static URL toUrl(File file) throws MalformedURLException {
        return file.toURI().toURL();
    }
}
