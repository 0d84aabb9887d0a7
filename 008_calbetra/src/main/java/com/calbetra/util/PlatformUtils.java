/*
 * Static platform helpers for a Swing desktop application. initialize() records screen DPI, the
 * menu shortcut mask and the file separator in static fields, then installs UIManager font and
 * inset defaults chosen by the Launcher look-and-feel mode. Later calls read those fields: path
 * and file-name helpers use fileSeparatorChar, and icon paths use highDpi. So initialize() should
 * run before them and before any component is built. The other helpers build icon and localized
 * resource paths, open URLs and files with external programs, show directory choosers, and report
 * screen geometry with fallbacks when a call fails.
 */
package com.calbetra.util;

import com.calbetra.launch.Launcher;
import com.calbetra.model.IFApplication;
import com.calbetra.plaf.macos.MacOSFileManager;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinAssociations;
import com.install4j.api.windows.WinRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Only static members and a private constructor, so it is never instantiated; all state is
 * class-wide and shared by every caller.
 */
public class PlatformUtils {
    /**
     * Platform codes that getPlatformType() results are compared against. That method returns
     * Launcher.getLookAndFeelMode(), so OS_MAC and OS_WINDOWS must keep the same values as the
     * matching Launcher modes for isMac() and the switches below to pick the right branch.
     */
    public static final int OS_NONE = 0;
    public static final int OS_MAC = 1;
    public static final int OS_WINDOWS = 2;
    public static final int OS_LINUX = 3;
    public static final int OS_BSD = 4;
    public static final int OS_SOLARIS = 5;
    /**
     * Set only by applyXpLafDefaults(); stays false under every other look-and-feel.
     */
    protected static boolean xpThemeActive = false;
    protected static boolean useNativeFonts = true;
    /**
     * Set only in applyXpLafDefaults(), and only when the Java version string sorts below "1.4".
     */
    private static boolean java13 = false;
    /**
     * Starts as Ctrl. initialize() replaces it with the toolkit's mask, and applyFontDefaults()
     * may then set it to 0, so its final value depends on that order.
     */
    private static int menuShortcutMask = InputEvent.CTRL_MASK;
    /**
     * Stays '/' until initialize() reads the file.separator property. Path helpers called earlier
     * therefore split only on '/'.
     */
    private static char fileSeparatorChar = '/';
    /**
     * True when initialize() measures more than 100 dpi. It shifts PNG icon sizes up one step in
     * getIconPath() and picks the dialog font family.
     */
    private static boolean highDpi = false;
    public static boolean verbose = false;
    public static final Font boldFont = new Font("sansserif", Font.BOLD, 12);
    public static final Font plainFont = new Font("sansserif", Font.PLAIN, 12);
    public static final Font smallBoldFont = new Font("sansserif", Font.BOLD, 11);
    public static final Color panelGray = new Color(220, 220, 220);
    public static final Color white = new Color(255, 255, 255);
    /**
     * The order matters: findIllegalFileNameChar() reports the first character of this array found
     * in the name, not the first one in the name.
     */
    public static final char[] illegalFileNameChars = new char[]{'/', '\\', ':', '\"', '#'};
    private static Icon mandatoryIcon;
    private static Icon importedIcon;
    /**
     * The single running watcher. installWaitCursor() and removeWaitCursor() must alternate, or
     * they throw.
     */
    private static CursorWatcher waitCursor;
    private static final boolean nativeLookEnabled = true;
    public static final String macDirectoryDialogProperty = "apple.awt.fileDialogForDirectories";
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;
    public static final int SIZE_XLARGE = 3;
    /**
     * Pixel sizes indexed by SIZE_SMALL to SIZE_XLARGE (0–3). Callers clamp indices into this
     * range before reading it.
     */
    private static final int[] iconSizes = new int[]{16, 24, 32, 48};
    private static final int maxSizeIndex = 5;

    private PlatformUtils() {
    }

    // Replaces the Ctrl modifier with Meta in the key bindings of the given text component type
    public static void remapKeyBindings(String component) {
        // Any failure while reading or rewriting the bindings is logged and swallowed, so a
        // look-and-feel without this key leaves the bindings untouched.
        try {
            String keyBindingsKey = component + ".keyBindings";
            Object mappingsObject = UIManager.get(keyBindingsKey);
            // The lookup returns null or another type when the look-and-feel has no binding array
            // for this component. In that case nothing is changed.
            if (mappingsObject instanceof JTextComponent.KeyBinding[]) {
                JTextComponent.KeyBinding[] mappings = (JTextComponent.KeyBinding[])mappingsObject;

                for(int i = 0; i < mappings.length; ++i) {
                    KeyStroke old = mappings[i].key;
                    if ((old.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                        // Subtraction binds tighter than |, so the Ctrl bit is removed and then
                        // Meta is added. Example: Ctrl+Shift has modifiers 2|1=3, giving 3-2=1,
                        // then 1|4=5, which is Meta+Shift. Other modifiers survive. The binding
                        // object is modified in place.
                        mappings[i].key = KeyStroke.getKeyStroke(old.getKeyCode(), old.getModifiers() - InputEvent.CTRL_MASK | InputEvent.META_MASK);
                    }
                }

                // The rewritten array is stored back under the same key so components created
                // afterwards pick up the Meta bindings.
                UIManager.put(keyBindingsKey, mappings);
            }
        } catch (Throwable e) {
            Log.errorThrowable(e);
        }

    }

    public static String getExecutableSuffix() {
        // Windows gets ".exe". Mac gets ".app" only when running as an app bundle. Every other
        // mode, including Mac outside a bundle, gets an empty suffix.
        if (Launcher.getLookAndFeelMode() == Launcher.WINDOWS_LOOK) {
            return ".exe";
        } else if (Launcher.getLookAndFeelMode() == Launcher.MAC_LOOK) {
            return isMacAppBundle() ? ".app" : "";
        } else {
            return "";
        }
    }

    public static Font getDefaultFont() {
        return FontTheme.getBoldFont();
    }

    public static Font getAltFont() {
        return FontTheme.getBoldLargeFont();
    }

    public static Locale getLocale() {
        return Launcher.getDateLocale();
    }

    public static int getMenuShortcutMask() {
        return menuShortcutMask;
    }

    /**
     * Returns everything before the last separator. Examples: "a/b/c" gives "a/b", "/x" gives "",
     * and a name with no separator gives null.
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        } else {
            int sepPos = path.lastIndexOf('/');
            // The platform separator is tried only when no '/' is present. So on Windows
            // "C:\dir\f.txt" gives "C:\dir", but a path that mixes both separators splits at the
            // last '/'.
            if (sepPos < 0 && fileSeparatorChar != '/') {
                sepPos = path.lastIndexOf(fileSeparatorChar);
            }

            return sepPos >= 0 ? path.substring(0, sepPos) : null;
        }
    }

    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    public static String getFileBaseName(String path) {
        return getFileNameLimited(path, 0);
    }

    /**
     * Returns the last path segment, cut to the platform maximum length minus subtractFromMax.
     * subtractFromMax must not exceed getMaxFileNameLength(), or the substring call gets a
     * negative end index.
     */
    public static String getFileNameLimited(String path, int subtractFromMax) {
        if (path == null) {
            return null;
        } else {
            int sepPos = path.lastIndexOf('/');
            if (sepPos < 0 && fileSeparatorChar != '/') {
                sepPos = path.lastIndexOf(fileSeparatorChar);
            }

            // A trailing separator means there is no file name, so null is returned. An empty
            // string also lands here, because both sides are -1.
            if (sepPos == path.length() - 1) {
                return null;
            } else {
                String shortened;
                if (sepPos >= 0) {
                    shortened = path.substring(sepPos + 1, path.length());
                } else {
                    shortened = path;
                }

                // Example: a Mac that is not an app bundle has a limit of 31. With subtractFromMax
                // 4, a 40-character name is cut to its first 27 characters.
                if (shortened.length() > getMaxFileNameLength() - subtractFromMax) {
                    shortened = shortened.substring(0, getMaxFileNameLength() - subtractFromMax);
                }

                return shortened;
            }
        }
    }

    public static Icon getInfoIcon() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

    public static Font getHeadingFont() {
        return FontTheme.getItalicFont();
    }

    public static Font getTextFont() {
        return FontTheme.getSmallItalicFont();
    }

    public static Icon getMandatoryIcon() {
        // Loaded lazily and cached. If the resource is missing, the field stays null and the
        // lookup is repeated on every later call.
        if (mandatoryIcon == null) {
            Object owner = new Object();
            // The absolute path makes the lookup independent of any package. Going through
            // Object's class means the system class path is searched rather than this class's own
            // loader.
            java.net.URL url = owner.getClass().getResource("/images/Mandatory9.gif");
            if (url != null) {
                mandatoryIcon = new ImageIcon(url);
            }
        }

        return mandatoryIcon;
    }

    public static String getIconPath(String name, int size, boolean shadow) {
        // A name that starts with "/" is a resource path already. It skips all size and format
        // logic, so highDpi and the size index have no effect on it.
        if (name != null && name.startsWith("/")) return name; // a resource path names its image itself
        String path = "";
        if (usesGifIcons()) {
            // GIF icons are clamped to index 0–3 without the high-DPI bump. The PNG branch below
            // adds that bump first.
            size = Math.max(0, Math.min(size, 3));
            int scaledSize = iconSizes[size];
            // Yields paths like "/icons/gif/24x24/plain/name.gif". The shadow flag picks the
            // "shadow" subfolder instead of "plain".
            path = "/icons/gif/" + scaledSize + "x" + scaledSize;
            if (shadow) {
                path = path + "/shadow/";
            } else {
                path = path + "/plain/";
            }

            path = path + name + ".gif";
        } else {
            // On a high-DPI screen every request moves up one size before clamping. Example:
            // SIZE_LARGE (2) becomes 3, giving "/icons/48x48/plain/name.png". SIZE_XLARGE (3)
            // becomes 4 and is clamped back to 48 pixels.
            if (highDpi) {
                ++size;
            }

            size = Math.max(0, Math.min(size, 3));
            int scaledSize = iconSizes[size];
            path = "/icons/" + scaledSize + "x" + scaledSize;
            if (shadow) {
                path = path + "/shadow/";
            } else {
                path = path + "/plain/";
            }

            path = path + name + ".png";
        }

        return path;
    }

    public static String getIconPathForSize(String name, Dimension size, boolean shadow) {
        int index;
        // Walks down from the largest size until one fits inside the smaller side minus 2 pixels.
        // Example: 30x40 gives a limit of 28; 48 and 32 are skipped and 24 is chosen. The loop
        // stops at index 0, so a 10x10 area still gets 16.
        for(index = iconSizes.length - 1; index > 0 && iconSizes[index] > Math.min(size.width, size.height) - 2; --index) {
            ;
        }

        int scaledSize = iconSizes[index];
        String path;
        if (usesGifIcons()) {
            path = "/icons/gif/" + scaledSize + "x" + scaledSize;
            if (shadow) {
                path = path + "/shadow/";
            } else {
                path = path + "/plain/";
            }

            path = path + name + ".gif";
        } else {
            // Unlike getIconPath(), no high-DPI adjustment is made here. The size comes only from
            // the given dimensions.
            path = "/icons/" + scaledSize + "x" + scaledSize;
            if (shadow) {
                path = path + "/shadow/";
            } else {
                path = path + "/plain/";
            }

            path = path + name + ".png";
        }

        return path;
    }

    public static Icon getImportedIcon() {
        // Same lazy, cached lookup as getMandatoryIcon(). A missing resource leaves the field null
        // and the lookup is retried on every call.
        if (importedIcon == null) {
            Object owner = new Object();
            java.net.URL url = owner.getClass().getResource("/images/Imported9.gif");
            if (url != null) {
                importedIcon = new ImageIcon(url);
            }
        }

        return importedIcon;
    }

    public static int getMaxFileNameLength() {
        // Only Mac outside an app bundle gets the 31-character limit. Every other mode, including
        // unknown ones, gets 255.
        switch(Launcher.getLookAndFeelMode()) {
        case Launcher.DEFAULT_LOOK:
            return 255;
        case Launcher.MAC_LOOK:
            return isMacAppBundle() ? 255 : 31;
        case Launcher.WINDOWS_LOOK:
            return 255;
        case Launcher.MOTIF_LOOK:
            return 255;
        case Launcher.METAL_LOOK:
            return 255;
        case Launcher.MULTI_LOOK:
            return 255;
        default:
            return 255;
        }
    }

    /**
     * Resolves the name against the class's package and then searches locale variants. A class
     * loaded without its own loader has a null loader here, which findLocalizedResource() treats
     * as the system loader.
     */
    public static java.net.URL getLocalizedResourceUrl(Class relativeTo, String resourceName) {
        ClassLoader loader = relativeTo.getClassLoader();
        resourceName = resolveResourcePath(relativeTo, resourceName);
        return findLocalizedResource(loader, resourceName);
    }

    /**
     * Tries the most specific name first and falls back in steps. Example: "img/logo.png" with
     * locale de_DE tries "img/logo_de_DE.png", then "img/logo_de.png", then "img/logo.png". The
     * first URL found wins.
     */
    public static java.net.URL findLocalizedResource(ClassLoader loader, String path) {
        Locale loc = Locale.getDefault();
        String lang = loc.getLanguage();
        String country = loc.getCountry();
        int i = path.lastIndexOf('.');
        // Without a dot there is no extension to insert the locale suffix before. Null is returned
        // without even trying the plain path.
        if (i == -1) {
            return null;
        } else {
            java.net.URL url;
            String name = path.substring(0, i) + "_" + lang + "_" + country + path.substring(i, path.length());
            // A null loader means the resource is looked up through the system class loader
            // instead.
            url = loader != null ? loader.getResource(name) : ClassLoader.getSystemResource(name);
            if (url != null) {
                return url;
            } else {
                name = path.substring(0, i) + "_" + lang + path.substring(i, path.length());
                url = loader != null ? loader.getResource(name) : ClassLoader.getSystemResource(name);
                if (url != null) {
                    return url;
                } else {
                    url = loader != null ? loader.getResource(path) : ClassLoader.getSystemResource(path);
                    return url;
                }
            }
        }
    }

    public static Font getPrimaryFont() {
        return FontTheme.getPlainFont();
    }

    public static char getFileSeparatorChar() {
        return fileSeparatorChar;
    }

    public static int getPlatformType() {
        // Returns the Launcher look-and-feel mode, which is compared against the OS_ constants
        // elsewhere in this class.
        return Launcher.getLookAndFeelMode();
    }

    public static String getPreferencesSuffix() {
        return ".prefs";
    }

    public static String getLocalSettingsPath(String product) {
        String path = FolderLocator.getFolderPath("Local Settings");
        // An empty folder path is passed through as "". Otherwise the result ends in the platform
        // separator so a file name can be appended directly. The product argument is not read.
        return path.length() > 0 ? StringUtils.ensureTrailingChar(path, fileSeparatorChar) : "";
    }

    public static Icon getQuestionIcon() {
        return UIManager.getIcon("OptionPane.questionIcon");
    }

    public static String getConfigSuffix() {
        return ".conf";
    }

    public static String getPersonalDirectory() {
        String path = FolderLocator.getFolderPath("Personal");
        // Same rule as getLocalSettingsPath(): "" stays "", and anything else gets a trailing
        // separator.
        return path.length() > 0 ? StringUtils.ensureTrailingChar(path, fileSeparatorChar) : "";
    }

    public static String getTempDirectory() {
        // Guarantees a trailing separator, using the value recorded by initialize().
        return StringUtils.ensureTrailingChar(System.getProperty("java.io.tmpdir"), fileSeparatorChar);
    }

    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    public static boolean isJava13() {
        return java13;
    }

    public static boolean isHighDpi() {
        return highDpi;
    }

    /**
     * Returns the first listed illegal character found anywhere in the name, or the char 0 when
     * none is present or the name is null or empty. Example: "a:b/c" returns '/', because '/' is
     * checked before ':'.
     */
    public static char findIllegalFileNameChar(String path) {
        if (path != null && path.length() != 0) {
            for(int i = 0; i < illegalFileNameChars.length; ++i) {
                if (path.indexOf(illegalFileNameChars[i]) >= 0) {
                    return illegalFileNameChars[i];
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    public static void installWaitCursor(IFApplication appFrame) {
        // Only one watcher may run at a time. A second install without a removeWaitCursor() in
        // between throws IllegalArgumentException.
        if (waitCursor == null) {
            // The watcher gets the system event queue and the application frame, and start()
            // begins its work.
            waitCursor = new CursorWatcher(Toolkit.getDefaultToolkit().getSystemEventQueue(), appFrame);
            waitCursor.start();
        } else {
            throw new IllegalArgumentException("IFPlatformUtils.installWaitCursor() called twice!");
        }
    }

    public static boolean usesGifIcons() {
        return Launcher.isMacNotLegacy();
    }

    public static boolean isMacAppBundle() {
        return Launcher.isMacJava14OrLater();
    }

    public static boolean isSystemLookAndFeel() {
        return Launcher.isScreenMenuBarActive();
    }

    /** As isSystemLookAndFeel. */
    public static boolean useSystemLookAndFeel() { return isSystemLookAndFeel(); }

    public static boolean isMac() {
        return getPlatformType() == OS_MAC;
    }

    public static boolean isLinux() {
        String osName = System.getProperty("os.name");
        // The os.name value must equal "linux" exactly, ignoring case.
        return osName.toLowerCase().equals("linux");
    }

    public static boolean isModernMac() {
        return Launcher.isLeopardMac();
    }

    /**
     * Returns true when some installed locale matches both language and country, ignoring case.
     */
    public static boolean isLocaleAvailable(String language, String country) {
        try {
            Locale[] locales = Locale.getAvailableLocales();

            for(int i = 0; i < locales.length; ++i) {
                if (language.equalsIgnoreCase(locales[i].getLanguage()) && country.equalsIgnoreCase(locales[i].getCountry())) {
                    return true;
                }
            }

            return false;
        } catch (NoSuchMethodError e) {
            return true;
        }
    }

    public static void showNoSuchLocaleMessage(String language, String country) {
        try {
            // The message template comes from the "config/application" bundle and gets the
            // language and country filled in. On any failure, such as a missing bundle or key, the
            // fallback below shows the keyed error instead.
            ResourceBundle messageBundle = ResourceBundle.getBundle("config/application");
            String title = messageBundle.getString("nosuchlocale.message");
            Alert.showErrorDialog((JFrame)null, StringUtils.formatTemplate(title, new String[]{language, country}));
        } catch (Exception e) {
            Alert.showErrorFromKey((JFrame)null, "nosuchlocale", new String[]{language, country});
        }

    }

    public static void removeWaitCursor() {
        // Asks the watcher to stop and forgets it, so installWaitCursor() can be called again.
        // Calling this when nothing is installed throws.
        if (waitCursor != null) {
            waitCursor.requestStop();
            waitCursor = null;
        } else {
            throw new IllegalArgumentException("IFPlatformUtils.removeWaitCursor() called when not running!");
        }
    }

    /**
     * Turns a class-relative resource name into a class-loader name. Example: relative to
     * com.calbetra.util.PlatformUtils, "x.png" becomes "com/calbetra/util/x.png", and "/img/x.png"
     * becomes "img/x.png". A class in the default package leaves relative names unchanged.
     */
    private static String resolveResourcePath(Class relativeTo, String resourceName) {
        if (resourceName == null) {
            return resourceName;
        } else {
            if (!resourceName.startsWith("/")) {
                Class base;
                // Array classes are unwrapped to their element type, so the package comes from the
                // element class's name.
                for(base = relativeTo; base.isArray(); base = base.getComponentType()) {
                    ;
                }

                String sourceName = base.getName();
                int k = sourceName.lastIndexOf('.');
                if (k != -1) {
                    resourceName = sourceName.substring(0, k).replace('.', '/') + "/" + resourceName;
                }
            } else {
                // Class-loader lookups take names without a leading slash, so the absolute marker
                // is removed.
                resourceName = resourceName.substring(1);
            }

            return resourceName;
        }
    }

    /**
     * Defaults for the Mac look-and-feel. Unlike the other variants, it does not set Button,
     * ToggleButton, menu or Tree fonts.
     */
    private static void applyFontDefaults() {
        try {
            // Outside a 1.4-or-later Mac app setup, the shortcut mask is set to 0 and Ctrl
            // bindings in text fields and areas are switched to Meta. Because this runs after
            // initialize() reads the toolkit mask, the 0 replaces it.
            if (!Launcher.isMacJava14OrLater()) {
                menuShortcutMask = 0;
                remapKeyBindings("TextField");
                remapKeyBindings("TextArea");
            } else {
                useNativeFonts = false;
            }

            // The theme is applied first because every getter below reads from it. Any failure is
            // printed and the remaining keys are skipped.
            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("PasswordField.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for the Metal look-and-feel. It sets the same fonts as applyLafDefaults() and also
     * forces black text on labels and titled borders.
     */
    private static void applyLafDefaultsWithForeground() {
        try {
            // This is a plain string comparison of version strings. For example, "1.5.0" sorts
            // after "1.4", so native fonts are switched off.
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useNativeFonts = false;
            }

            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("Button.font", FontTheme.getPlainFont());
            UIManager.put("ToggleButton.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("Menu.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.font", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("Label.foreground", Color.black);
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("PasswordField.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("TitledBorder.foreground", Color.black);
            UIManager.put("Tree.font", FontTheme.getPlainFont());
            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for the Motif look-and-feel. It covers buttons, menus, text components, tables and
     * trees with the theme's plain font, and tables with its label font.
     */
    private static void applyLafDefaults() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useNativeFonts = false;
            }

            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("Button.font", FontTheme.getPlainFont());
            UIManager.put("ToggleButton.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("Menu.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.font", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("PasswordField.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("Tree.font", FontTheme.getPlainFont());
            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Installs the same keys and values as applyLafDefaults(). It is protected, so code outside
     * this class can reapply these defaults.
     */
    protected static void applyCommonLafDefaults() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useNativeFonts = false;
            }

            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("Button.font", FontTheme.getPlainFont());
            UIManager.put("ToggleButton.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("Menu.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.font", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("PasswordField.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("Tree.font", FontTheme.getPlainFont());
            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before the helpers that read the static fields, and before Swing components are
     * created, because the UIManager defaults only affect components built afterwards.
     */
    public static void initialize() {
        Properties sysProps = System.getProperties();
        // Sets the XML parser factory system property before any parsing code asks for a factory.
        sysProps.put("javax.xml.parsers.DocumentBuilderFactory", "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
        System.setProperties(sysProps);

        try {
            int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
            // Example: a 96 dpi screen is not high DPI, but a 144 dpi screen is. If the toolkit
            // call throws, highDpi becomes false and the shortcut mask keeps its earlier value.
            highDpi = dpi > 100;
            menuShortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        } catch (Throwable e) {
            highDpi = false;
        }

        // These run after highDpi is known, because they choose font families from it.
        FontTheme.setDialogFamily(highDpi);
        FontTheme.setDialogFamilyLabels(highDpi);
        String sepString = System.getProperty("file.separator");
        // A missing or empty property leaves '/' in place.
        if (sepString != null && sepString.length() > 0) {
            fileSeparatorChar = sepString.charAt(0);
        }

        // Exactly one defaults method runs, chosen by the look-and-feel mode. The multi
        // look-and-feel and any unknown mode fall back to the minimal set.
        switch(Launcher.getLookAndFeelMode()) {
        case Launcher.MAC_LOOK:
            applyFontDefaults();
            break;
        case Launcher.WINDOWS_LOOK:
            applyXpLafDefaults();
            break;
        case Launcher.MOTIF_LOOK:
            applyLafDefaults();
            break;
        case Launcher.METAL_LOOK:
            applyLafDefaultsWithForeground();
            break;
        case Launcher.MULTI_LOOK:
            System.err.println("Multi LAF not supported");
            applyMinimalLafDefaults();
            break;
        default:
            applyMinimalLafDefaults();
        }

    }

    public static void forwardCommandLine(String[] cmdArgs) {
        // The arguments are passed to Launcher.main() only in the default look-and-feel mode. In
        // any other mode nothing happens.
        if (Launcher.getLookAndFeelMode() == Launcher.DEFAULT_LOOK) {
            Launcher.main(cmdArgs);
        }

    }

    /**
     * Fallback defaults. They match applyLafDefaults() except that no PasswordField font is set.
     */
    private static void applyMinimalLafDefaults() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useNativeFonts = false;
            }

            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("Button.font", FontTheme.getPlainFont());
            UIManager.put("ToggleButton.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("Menu.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.font", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("Tree.font", FontTheme.getPlainFont());
            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void setWindowModified(JFrame window, boolean modified) {
        // The modified flag is stored as a client property on the root pane, not on the frame. The
        // key depends on whether isModernMac() reports a newer Mac.
        JRootPane pane = window.getRootPane();
        if (pane != null) {
            if (isModernMac()) {
                pane.putClientProperty("Window.documentModified", modified ? Boolean.TRUE : Boolean.FALSE);
            } else {
                pane.putClientProperty("windowModified", modified ? Boolean.TRUE : Boolean.FALSE);
            }
        }

    }

    private static void applyXpLafDefaults() {
        try {
            // On a runtime below 1.4, java13 records whether it is at least 1.3. On 1.4 or later,
            // native fonts are turned off instead.
            if ("1.4".compareTo(System.getProperty("java.version")) > 0) {
                java13 = "1.3".compareTo(System.getProperty("java.version")) <= 0;
            } else {
                useNativeFonts = false;
            }

            Toolkit toolKit = Toolkit.getDefaultToolkit();
            // The XP theme counts as active only when the desktop reports it and the swing.noxp
            // property is not set.
            xpThemeActive = Boolean.TRUE.equals(toolKit.getDesktopProperty("win.xpstyle.themeActive"));
            if (xpThemeActive) {
                xpThemeActive = System.getProperty("swing.noxp") == null;
            }

            FontTheme.applyTheme(Launcher.getLookAndFeelMode());
            UIManager.put("TabbedPane.font", FontTheme.getPlainFont());
            UIManager.put("Panel.font", FontTheme.getPlainFont());
            UIManager.put("Button.font", FontTheme.getPlainFont());
            UIManager.put("ToggleButton.font", FontTheme.getPlainFont());
            UIManager.put("RadioButton.font", FontTheme.getPlainFont());
            UIManager.put("CheckBox.font", FontTheme.getPlainFont());
            UIManager.put("Menu.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.font", FontTheme.getPlainFont());
            UIManager.put("MenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.font", FontTheme.getPlainFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", FontTheme.getPlainFont());
            UIManager.put("ComboBox.font", FontTheme.getPlainFont());
            UIManager.put("Label.font", FontTheme.getPlainFont());
            UIManager.put("List.font", FontTheme.getPlainFont());
            UIManager.put("PasswordField.font", FontTheme.getPlainFont());
            UIManager.put("TextField.font", FontTheme.getPlainFont());
            UIManager.put("TextArea.font", FontTheme.getPlainFont());
            UIManager.put("TableColumn.font", FontTheme.getLabelFont());
            UIManager.put("TableHeader.font", FontTheme.getLabelFont());
            UIManager.put("Table.font", FontTheme.getLabelFont());
            UIManager.put("TitledBorder.font", FontTheme.getPlainFont());
            UIManager.put("Tree.font", FontTheme.getPlainFont());
            // Unlike the other look-and-feels, which use zero insets, the Windows one uses 4-pixel
            // IFToggle insets.
            UIManager.put("IFToggle.insets", new Insets(4, 4, 4, 4));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static java.net.URL toFileUrl(File file) throws MalformedURLException {
        try {
            // This is the preferred path. The manual build below runs only if the runtime lacks
            // File.toURL().
            return file.toURL();
        } catch (NoSuchMethodError e) {
            // Build the file URL by hand, walking up the parent directories
            String path = "";

            File newFile;
            // Builds the path from the leaf upward, one name at a time. Example: "/home/u/a.txt"
            // grows to "/a.txt", then "/u/a.txt", then "/home/u/a.txt". At the root, whose name is
            // empty, the root text is prepended instead. On Windows "C:\d\f.txt" ends as
            // "C:/d/f.txt".
            for(String absPath = file.getAbsolutePath(); absPath != null; absPath = newFile.getParent()) {
                newFile = new File(absPath);
                String name = newFile.getName();
                if (name.length() > 0) {
                    path = '/' + name + path;
                } else {
                    if (File.separatorChar != '/') {
                        absPath = absPath.replace(File.separatorChar, '/');
                    }

                    // The root already ends in '/', so the path's leading '/' is dropped to avoid
                    // a double slash. The loop then stops, because the root has no parent.
                    path = absPath + path.substring(1);
                }
            }

            return new java.net.URL("file", "", path);
        }
    }

    public static JFileChooser createFileChooser() {
        JFileChooser returnObject = null;

        // The constructor is retried when it throws NullPointerException. i counts the retries, so
        // there are at most 5 retries after 200 ms pauses, 6 attempts in all. The next failure
        // throws Error. Other exceptions pass straight through.
        int i = 0;
        while (returnObject == null) {
            try {
                returnObject = new JFileChooser();
            } catch (NullPointerException e) {
                if (i < 5) {
                    Log.info("NullPointerException instantiating JFileChooser. Attempt number " + ++i);

                    try {
                        // An interrupt only cuts the pause short. The loop still goes on to the
                        // next attempt.
                        Thread.sleep(200L);
                    } catch (InterruptedException ie) {
                        // retry right away
                    }
                } else {
                    Log.info("Too many Exceptions instantiating JFileChooser. Given up...");
                    throw new Error("Unable to instantiate a JFileChooser object");
                }
            }
        }

        return returnObject;
    }

    public static JFileChooser createFileChooserInDirectory(String path) {
        JFileChooser returnObject = null;

        // Same retry scheme as createFileChooser(), but the chooser opens in the given directory.
        int i = 0;
        while (returnObject == null) {
            try {
                returnObject = new JFileChooser(path);
            } catch (NullPointerException e) {
                if (i < 5) {
                    Log.info("NullPointerException instantiating JFileChooser. Attempt number " + ++i);

                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException ie) {
                        // retry right away
                    }
                } else {
                    Log.info("Too many NullPointerExceptions instantiating JFileChooser. Given up...");
                    throw new Error("Unable to instantiate a JFileChooser object");
                }
            }
        }

        return returnObject;
    }

    public static File chooseDirectory(Frame owner, String message, File initialDirectory, String acceptButtonText) {
        // A file, or a path that is not an existing directory, is replaced by its parent. That
        // parent may itself be null.
        if (initialDirectory != null && !initialDirectory.isDirectory()) {
            initialDirectory = initialDirectory.getParentFile();
        }

        if (getPlatformType() == OS_MAC) {
            // On Mac the native dialog is put into directory mode through a global system
            // property. The old value is saved so the finally block can restore or clear it even
            // when the method returns early. The accept-button text is not used in this branch.
            String oldProp = System.getProperty("apple.awt.fileDialogForDirectories");

            try {
                System.setProperty("apple.awt.fileDialogForDirectories", "true");
                FileDialog jdialog = new FileDialog(owner);
                jdialog.setMode(FileDialog.LOAD);
                if (message != null) {
                    jdialog.setTitle(message);
                }

                if (initialDirectory != null) {
                    jdialog.setDirectory(initialDirectory.getPath());
                }

                jdialog.setVisible(true);
                String chosenDirName = jdialog.getFile();
                // A null file name means the user cancelled. A chosen entry that is not a
                // directory is also reported as null.
                if (chosenDirName == null) {
                    return null;
                }

                File chosenDir = new File(jdialog.getDirectory(), chosenDirName);
                if (!chosenDir.isDirectory()) {
                    return null;
                }

                return chosenDir;
            } finally {
                if (oldProp != null) {
                    System.setProperty("apple.awt.fileDialogForDirectories", oldProp);
                } else {
                    System.clearProperty("apple.awt.fileDialogForDirectories");
                }

            }
        } else {
            JFileChooser dialog = createFileChooser();
            // Elsewhere a Swing chooser restricted to directories is used. The caller's text
            // labels the approve button, and any other outcome returns null.
            dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            dialog.setDialogTitle(message);
            dialog.setAcceptAllFileFilterUsed(false);
            if (initialDirectory != null) {
                dialog.setCurrentDirectory(initialDirectory);
            }

            if (dialog.showDialog(owner, acceptButtonText) == JFileChooser.APPROVE_OPTION) {
                return dialog.getSelectedFile();
            } else {
                return null;
            }
        }
    }

    public static boolean isJava14OrLater() {
        // Compares version strings as text: true when java.version sorts at or after "1.4".
        return "1.4".compareTo(System.getProperty("java.version")) <= 0;
    }

    /**
     * Every failure here, including registry or process errors, is logged and swallowed. The
     * caller cannot tell whether a browser opened.
     */
    public static void openUrlInBrowser(String urlToOpen) {
        try {
            String cmdString;
            switch(getPlatformType()) {
            case OS_MAC:
                MacOSFileManager.openURL(urlToOpen);
                break;
            case OS_WINDOWS:
                // The browser command is the default value of the http open-command key under
                // HKEY_CLASSES_ROOT.
                Object browserExecObj = WinRegistry.getValue(RegistryRoot.HKEY_CLASSES_ROOT, "http\\shell\\open\\command", "");
                if (browserExecObj != null) {
                    String browserCmd = browserExecObj.toString();
                    // Double quotes in the URL become %22, so the URL cannot end the quotes placed
                    // around it in the command line.
                    String encodedUrl = encodeUrlQuotes(urlToOpen);
                    // If the command contains a '%' after its first character, the URL is handed
                    // to fillPercentPlaceholders as the single placeholder value. Otherwise it is
                    // appended as a quoted argument. A '%' at index 0 does not count.
                    if (browserCmd.indexOf('%') > 0) {
                        String[] placeholders = new String[]{encodedUrl};
                        cmdString = StringUtils.fillPercentPlaceholders(browserCmd, placeholders);
                    } else {
                        cmdString = browserCmd + " \"" + encodedUrl + "\"";
                    }

                    Runtime.getRuntime().exec(cmdString);
                } else {
                    Log.error("No browser found in registry. Could not open " + urlToOpen);
                }
                break;
            default:
                try {
                    // Non-Mac, non-Windows platforms try a first fixed browser command. Only if
                    // starting it throws IOException is the second command tried.
                    Runtime.getRuntime().exec(new String[]{"konqueror", urlToOpen});
                } catch (IOException e) {
                    Runtime.getRuntime().exec(new String[]{"firefox", urlToOpen});
                }
            }
        } catch (Throwable e) {
            Log.errorThrowable(e);
        }

    }

    private static String encodeUrlQuotes(String url) {
        // Only double quotes are encoded; the rest of the URL is left unchanged. null stays null.
        return url == null ? null : url.replace("\"", "%22");
    }

    public static boolean openFileWithDefaultApp(File file) {
        // A null file returns false without trying to open anything.
        return file != null ? openExternalFile(file.getPath()) : false;
    }

    /**
     * Returns false only on the failures handled below. A Mac that is not an app bundle runs
     * nothing and still returns true.
     */
    public static boolean openExternalFile(String fullName) {
        try {
            switch(getPlatformType()) {
            case OS_MAC:
                if (isMacAppBundle()) {
                    String[] arr = new String[]{"open", fullName};
                    Runtime.getRuntime().exec(arr);
                }
                break;
            case OS_WINDOWS:
                // The extension runs from the last '.' and includes it. For example,
                // "C:\docs\report.pdf" gives ".pdf", which is used to look up the associated
                // executable.
                int pos = fullName.lastIndexOf('.');
                if (pos < 0) {
                    Log.error("openExternalFile: " + fullName + " has no extension.");
                    return false;
                }

                String ext = fullName.substring(pos);
                String command = WinAssociations.getExecutable(ext);
                if (command != null) {
                    String[] placeholders;
                    String commandLine;
                    // Same placeholder rule as openUrlInBrowser(): a '%' after the first character
                    // means the path is filled in. Otherwise the quoted path is appended.
                    if (command.indexOf('%') > 0) {
                        placeholders = new String[]{fullName};
                        commandLine = StringUtils.fillPercentPlaceholders(command, placeholders);
                    } else {
                        commandLine = command + " \"" + fullName + "\"";
                    }

                    try {
                        Runtime.getRuntime().exec(commandLine);
                        return true;
                    } catch (IOException e) {
                        Log.errorThrowable(e);
                        return false;
                    }
                } else {
                    Log.error("openExternalFile: no application found for " + ext + " extension.");
                    return false;
                }
            default:
                // On 1.6 or later, Desktop.open is called through reflection, and success breaks
                // out to return true. Any failure is logged and falls through to the bundle-based
                // lookup below.
                if ("1.6".compareTo(System.getProperty("java.version")) <= 0) {
                    try {
                        Class desktopClass = Class.forName("java.awt.Desktop");
                        Method getDesktopMethod = desktopClass.getMethod("getDesktop");
                        Object desktopInstance = getDesktopMethod.invoke((Object)null);
                        Method openMethod = desktopClass.getMethod("open", File.class);
                        openMethod.invoke(desktopInstance, new File(fullName));
                        break;
                    } catch (Throwable e) {
                        Log.logWithCause(String.format("%s.openExternalFile(path=%s)", PlatformUtils.class.getName(), fullName), e);
                    }
                }

                String extension = StringUtils.getExtension(fullName);
                if (extension != null) {
                    // The command comes from the "config/linux-bindings" bundle, keyed by the
                    // extension without its dot and in lower case. For example, ".PDF" gives the
                    // key "pdf". A missing key throws, which the outer catch logs before returning
                    // false.
                    ResourceBundle bindings = ResourceBundle.getBundle("config/linux-bindings");
                    String extensionCommand = bindings.getString(extension.substring(1).toLowerCase());
                    String[] commandArray = new String[]{extensionCommand, fullName};
                    Runtime.getRuntime().exec(commandArray);
                }
            }

            return true;
        } catch (Throwable e) {
            Log.errorThrowable(e);
            return false;
        }
    }

    public static void styleToolBarButton(JButton button, boolean overrideColumnHeader) {
        // Uses the look-and-feel's toolbar button margin if one is defined, otherwise 2 pixels on
        // each side. The second parameter is not read.
        Insets insets = UIManager.getInsets("ToolBarButton.margin");
        if (insets != null) {
            button.setMargin(insets);
        } else {
            button.setMargin(new Insets(2, 2, 2, 2));
        }

    }

    public static boolean isXpThemeActive() {
        return xpThemeActive;
    }

    public static Insets getScreenInsets(Graphics g) {
        try {
            Graphics2D g2d = (Graphics2D)g;
            GraphicsConfiguration conf = g2d.getDeviceConfiguration();
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Class configParamClass[] = new Class[]{GraphicsConfiguration.class};
            // Toolkit.getScreenInsets is called through reflection. If the lookup, the cast or the
            // call fails, a fixed 20-pixel top inset is returned.
            Method getInsetsMethod = toolkit.getClass().getMethod("getScreenInsets", configParamClass);
            Object[] configParams = new Object[]{conf};
            return (Insets)getInsetsMethod.invoke(toolkit, configParams);
        } catch (Throwable e) {
            return new Insets(20, 0, 0, 0);
        }
    }

    /**
     * Returns the bounds of the device the graphics context draws on. If that fails, for example
     * because the Graphics is not a Graphics2D, it returns the default screen size placed at 0,0.
     */
    public static Rectangle getScreenBounds(Graphics g) {
        Rectangle returnValue;
        try {
            Graphics2D g2d = (Graphics2D)g;
            GraphicsConfiguration conf = g2d.getDeviceConfiguration();
            returnValue = conf.getBounds();
        } catch (Throwable e) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension size = toolkit.getScreenSize();
            returnValue = new Rectangle(size);
        }

        return returnValue;
    }
}
