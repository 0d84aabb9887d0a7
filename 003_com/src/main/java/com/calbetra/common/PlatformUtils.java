package com.calbetra.common;

import com.calbetra.util.StringUtils;

import com.calbetra.launch.AppLocator;
import com.calbetra.model.IFApplication;
import com.calbetra.plaf.macos.MacOSFileManager;
import com.calbetra.plaf.windows.Registry;
import com.calbetra.plaf.windows.RegistryKey;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.CursorWatcher;
import com.calbetra.util.FolderLocator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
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
 *This class provides cross-platform operations on platform-specific structures.  These operations
 * include, for example, handling of the locale, keyboard and desktop fonts, cursors, icons and
 * handling of resources.
 */
public class PlatformUtils
{
    /**
     *Constant representing the default cross-platform look and feel.
     */
    public static final int LAF_DEFAULT = 0;

    public static final int LAF_MOTIF = 1;

    /**
     *Constant representing the Java Windows look and feel.
     */
    public static final int LAF_WINDOWS = 2;

    public static final int LAF_WINDOWS_XP = 3;

    public static final int LAF_MACOS = 4;

    /**
     *Constant representing any other non-standard look and feel.
     */
    public static final int LAF_CUSTOM = 5;

    //
    // private constants
    //

    private static final int LAF_MAX = 5;

    //
    // private fields
    //

    private static boolean java13Runtime = false;

    // keyboard shortcut used for menu items and keys
    private static int menuShortcutMask = InputEvent.CTRL_MASK;

    // file separator used
    private static char fileSeparatorChar = '/';

    private static boolean highResolution = false;

    public static boolean debugEnabled = false;


    //
    // Public static resources
    //

    /**
     * a sans serif bold font.
     */
    public static final Font boldSansFont = new Font("sansserif", Font.BOLD, 12);

    /**
     * a sans serif plain font.
     */
    public static final Font plainSansFont = new Font("sansserif", Font.PLAIN, 12);

    public static final Font smallBoldFont = new Font("sansserif", Font.BOLD, 11);
    public static final Color lightGrayColor = new Color(220, 220, 220);
    public static final Color whiteColor = new Color(255, 255, 255);

    public static final char illegalFileChars[] = {'/', '\\', ':', '"', '#'};

    private static Icon mandatoryIcon, importedIcon;
    private static CursorWatcher waitCursor;
    private static final boolean defaultsLoaded = true;

    protected static boolean xpStyleActive = false;
    protected static boolean useDefaultFonts = true;

    //
    // Icon sizes
    //

    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;
    public static final int SIZE_XLARGE = 3;

    private static final int iconSizes[] = {16, 24, 32, 48};

    //
    // Constructor
    //

    /**
     * private constructor to hide the implicit public one.
     */
    private PlatformUtils() {
    }


    /**
     * Default font for the current platform.
     *
     * @return   the default font for the current platform.
     */
    public static Font getDefaultFont()
    {
        return BoldFonts.getDefaultFont();
    }

    /**
     *Font used for menus on the current platform.
     *
     * @return   the menu font
     */
    public static Font getMenuFont() {
        return BoldFonts.getMenuFont();
    }

    /**
     *Retrieves the current locale
     *
     * @return   the current java.util.Locale
     */
    public static Locale getLocale() {
        return AppLocator.getLocale();
    }

    /**
     * value with which keyboard shortcuts must be bit-wise ORed in the current look and feel.
     *
     * @see java.awt.Toolkit#getMenuShortcutKeyMask()
     *
     */
    public static int getMenuShortcutKeyMask2() {
        return menuShortcutMask;
    }


    /**
     *Retrieves the path of the specified filePath's parent directory, using the platform-specific file separator.
     * Returns null if the filePath contains no separator.
     *
     * @param filePath   String representing the path of the a file
     *
     * @return   String representing the path of the parent directory
     */

    public static String getParentDirectory(String filePath) {
        if (filePath == null) return null;
        // see if the given path contains some separator
        int index = filePath.lastIndexOf('/');
        // Same rule as getTruncatedFileName: '/' wins. The platform separator is searched only
        // when the path has no '/'.
        if (index < 0 && fileSeparatorChar != '/') {
            index = filePath.lastIndexOf(fileSeparatorChar);
        }
        if (index >= 0) {
            // A path whose only separator is the first character, such as "/x", yields an empty
            // string, not null.
            return filePath.substring(0, index);
        } else {
            return null;
        }

    }

    /**
     * error icon used on the current platform.
     *
     * @return   the icon to be ued as JOptionPane.ERROR_MESSAGE icon.
     */
    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    /**
     *Retrieves the file name section of the specified filePath
     *
     * @param filePath   String representing the path of the a file
     *
     * @return   the specified filePath's file name section (last section after the file separator). Returns null if the
     *      filePath ends with a file separator.
     */
    public static String getFileName(String filePath) {
        return getTruncatedFileName(filePath, 0);
    }

    /**
     *Retrieves the file name section of the specified filePath, truncated down to the maximum file length of the
     * current platform minus the specified reduction value. the returned String contains a number of characters that is
     * at most the maximum size of a file name for the current platform.
     *
     * @param filePath   String representing the path of the a file
     * @param reduction  int representing the amount of characters by which the maximum size of the file names must be
     *      reduced
     *
     * @return   the file name section of the specified filePath, truncated down to the maximum file length minus the
     *      specified reduction amount. the returned String contains a number of characters that is at most the maximum
     *      size of a file name for the current platform.
     */
    public static String getTruncatedFileName(String filePath, int reduction) {
        if (filePath == null) return null;
        // see if the given path contains some separator
        int index = filePath.lastIndexOf('/');
        if (index < 0 && fileSeparatorChar != '/') {
            index = filePath.lastIndexOf(fileSeparatorChar);
        }
        // A path ending in the separator has no file name, so this returns null. An empty path
        // also returns null, because -1 equals length() - 1 when the length is 0.
        if (index == filePath.length() - 1) return null;

        String fileName;
        if (index >= 0) {
            fileName = filePath.substring(index + 1, filePath.length());
        } else {
            fileName = filePath;
        }
        // The limit is the platform maximum minus reduction. With a maximum of 255 and a reduction
        // of 5, a 300 character name is cut to 250 characters. A reduction larger than the maximum
        // makes substring throw.
        if (fileName.length() > getMaxFileNameLength() - reduction)  {
            return fileName.substring(0, getMaxFileNameLength() - reduction);
        }
        return fileName;
    }

    /**
     * information icon used on the current platform.
     *
     * @return   the icon to be ued as JOptionPane.INFORMATION_MESSAGE icon.
     */
    public static Icon getInformationIcon() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

    /**
     *Retrieves the subtitle font to be used in the current platform
     *
     * @return   The subtitleFont value
     */
    public static Font getSubtitleFont() {
        return BoldFonts.getSubtitleFont();
    }

    /**
     *Retrieves the font to be used for labels in the current platform
     *
     * @return   The labelFont value
     */
    public static Font getLabelFont() {
        return BoldFonts.getLabelFont();
    }

    /**
     *Retrieves the icon that represents a mandatory element
     *
     * @return   The mandatoryIcon value, or null if the image was not found
     */
    public static Icon getMandatoryIcon() {
        // Loaded lazily and cached. If the image is missing, the lookup is tried again on every
        // call.
        if (mandatoryIcon == null) {
            // The lookup goes through Object's class, so the path must be absolute and is resolved
            // by Object's class loader.
            java.net.URL url = (new Object()).getClass().getResource("/images/Mandatory9.gif");
            if (url != null) {
                mandatoryIcon = new ImageIcon(url);
            }
        }
        return mandatoryIcon;
    }

    /**
     * Builds the resource path of an icon for the given size index; gif icons are used when the platform asks for
     * them, png icons otherwise (one size larger on high resolution screens).
     */
    public static String getIconPath(String iconName, int iconSize, boolean shadowed)
    {
        String basePath = "";
        if (useGifIcons())
        {
            // Clamps the index to 0..3 so an out-of-range size cannot index past iconSizes. For
            // example, 7 gives 48x48 and -1 gives 16x16.
            iconSize = Math.max(0, Math.min(iconSize, iconSizes.length - 1));
            int size = iconSizes[iconSize];
            basePath = "/icons/gif/" + size + "x" + size;
            if (shadowed) {
                basePath += "/shadow/";
            } else {
                basePath += "/plain/";
            }
            basePath += iconName + ".gif";
        }
        else
        {
            // High resolution steps one size up before clamping: SIZE_MEDIUM (24) becomes 32,
            // while SIZE_XLARGE stays at 48. The gif branch never does this step.
            if (highResolution) iconSize++;
            iconSize = Math.max(0, Math.min(iconSize, iconSizes.length - 1));
            int size = iconSizes[iconSize];
            basePath = "/icons/" + size + "x" + size;
            if (shadowed) {
                basePath += "/shadow/";
            } else {
                basePath += "/plain/";
            }
            basePath += iconName + ".png";
        }
        return basePath;
    }

    public static String getIconPathForSize(String iconName, Dimension size, boolean shadowed) {
        // largest icon size that fits in the given dimension minus a 2 pixel margin
        int iconSize = iconSizes.length - 1;
        // For example, a 30x40 dimension gives sz = 28. The loop then stops at index 1, so the
        // icon is 24x24.
        int sz = Math.min(size.width, size.height) - 2;
        while (iconSize > 0 && iconSizes[iconSize] > sz) iconSize--;
        int dim = iconSizes[iconSize];
        String basePath = "";
        if (useGifIcons())
        {
            basePath = "/icons/gif/" + dim + "x" + dim;
            if (shadowed) {
                basePath += "/shadow/";
            } else {
                basePath += "/plain/";
            }
            basePath += iconName + ".gif";
        }
        else
        {
            basePath = "/icons/" + dim + "x" + dim;
            if (shadowed) {
                basePath += "/shadow/";
            } else {
                basePath += "/plain/";
            }
            basePath += iconName + ".png";
        }
        return basePath;
    }

    /**
     *Retrieves the icon that represents an imported element
     *
     * @return   The importedIcon value, or null if the image was not found
     */
    public static Icon getImportedIcon() {
        if (importedIcon == null) {
            java.net.URL url = (new Object()).getClass().getResource("/images/Imported9.gif");
            if (url != null) {
                importedIcon = new ImageIcon(url);
            }
        }
        return importedIcon;
    }


    /**
     * Retrieves the maximum size of a file name on the curennt platform.
     *
     * @return   the maximum size of a file name on the curennt platform.
     */
    public static int getMaxFileNameLength() {
        // Only the Motif type on non-Mac systems limits names to 31 characters; every other case,
        // including unknown values, allows 255.
        switch (AppLocator.getLookAndFeelType())
        {
            case LAF_DEFAULT:
                return 255;

            case LAF_MOTIF:
                return (isMacOS() ? 255 : 31);

            case LAF_WINDOWS_XP:
                return 255;

            case LAF_WINDOWS:
                return 255;

            case LAF_MACOS:
                return 255;

            case LAF_CUSTOM:
                return 255;
        }
        return 255;
    }

    /**
     * locate a resource according to the calling class's classLoader. The specified path must be a "fully qualified"
     * one : either an absolute path starting with '/' or a class relative path.
     * getLocalizedResource is called.
     *
     * @param context
     * @param path
     */
    public static URL getResourceUrl(Class context, String path) {
        // A class loaded by the bootstrap loader has a null loader here, and getLocalizedResource
        // then falls back to the system class loader.
        ClassLoader loader = context.getClassLoader();
        path = resolveResourcePath(context, path);
        return getLocalizedResource(loader, path);
    }

    /**
     * tries to get the localized version of a resource. the given path must be relative. the current locale language
     * and country are used to find a potential country and language specific resource. If found, its URL is returned ;
     * otherwise, the URL of the resource with the original path is returned (or null if no resource was found
     * matching the original name). Returns null if the path has no extension.
     *
     * @param loader      ClassLoader, or null for the system class loader
     * @param path        relative resource path
     *
     * @return   Resulting URL matching the requested resource on the class path
     */
    public static URL getLocalizedResource(ClassLoader loader, String path) {
        String fileSpec = path;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Without a '.', this returns null at once, even when a resource with that exact name
        // exists.
        int index = fileSpec.lastIndexOf('.');
        if (index != -1) {
            // first tries to add _lang_country to the file spec
            String localizedFile = fileSpec.substring(0, index) + "_" + language + "_" + country + fileSpec.substring(index, fileSpec.length());
            URL url = (loader != null ? loader.getResource(localizedFile) : ClassLoader.getSystemResource(localizedFile));
            if (url != null) return url;

            // then tries to add _lang to the file spec
            localizedFile = fileSpec.substring(0, index) + "_" + language + fileSpec.substring(index, fileSpec.length());
            url = (loader != null ? loader.getResource(localizedFile) : ClassLoader.getSystemResource(localizedFile));
            if (url != null) return url;

            // else, fall back to the original resource
            return (loader != null ? loader.getResource(fileSpec) : ClassLoader.getSystemResource(fileSpec));
        }
        return null;
    }

    /**
     * Default font for the body of the GUI in the current platform.
     *
     * @return   The bodyFont value
     */
    public static Font getBodyFont() {
        return BoldFonts.getBodyFont();
    }

    /**
     * Retrieves the file separator used with the current platform
     *
     * @return   The fileSeparator value
     */
    public static char getFileSeparator() {
        return fileSeparatorChar;
    }

    /**
     *Gets the lookAndFeelType of the current platform
     *
     * @return   The value of the look and feel, as a static constant of this class
     *
     * @see com.calbetra.common.PlatformUtils#LAF_DEFAULT
     * @see com.calbetra.common.PlatformUtils#LAF_MACOS
     * @see com.calbetra.common.PlatformUtils#LAF_MOTIF
     * @see com.calbetra.common.PlatformUtils#LAF_WINDOWS
     * @see com.calbetra.common.PlatformUtils#LAF_WINDOWS_XP
     * @see com.calbetra.common.PlatformUtils#LAF_CUSTOM
     */
    public static int getLookAndFeelType() {
        return AppLocator.getLookAndFeelType();
    }

    /**
     * extension (including '.') for executables: ".exe" on Windows, ".app" on Mac OS, empty otherwise.
     *
     * @return   the executable extension
     */
    public static String getExecutableExtension() {
        // Both the LAF_WINDOWS and the Windows XP types get ".exe" here.
        if (AppLocator.getLookAndFeelType() == LAF_WINDOWS || AppLocator.getLookAndFeelType() == LAF_WINDOWS_XP) {
            return ".exe";
        }
        if (AppLocator.getLookAndFeelType() == LAF_MOTIF) {
            if (isMacOS()) {
                return ".app";
            }
            return "";
        }
        return "";
    }

    /**
     * extension (including '.') for settings files.
     *
     * @return   ".prefs"
     */
    public static String getPrefsExtension() {
        return ".prefs";
    }

    /**
     *Retrieves the path to the "local settings" folder on this platform
     *
     * @param companyName
     *
     * @return   The path to the local settings folder, or an empty string
     */
    public static String getLocalSettingsPath(String companyName) {
        String localSettings = FolderLocator.getFolderPath("Local Settings");
        // An empty result from the resolver is passed on as "" without normalizing.
        if (localSettings.length() > 0) {
            return StringUtils.ensureTrailingChar(localSettings, fileSeparatorChar);
        }
        return "";
    }

    /**
     *Retrieves the question icon used in the current platform
     *
     * @return   The questionIcon value
     */
    public static Icon getQuestionIcon() {
        return UIManager.getIcon("OptionPane.questionIcon");
    }

    /**
     * extension (including '.') for conf files.
     *
     * @return   ".conf"
     */
    public static String getConfExtension() {
        return ".conf";
    }

    /**
     *Gets the personalPath of the current platform, e.g. my documents on the Windows platform
     *
     * @return   The path to the "personal path" of this current platform, or an empty string
     */
    public static String getPersonalPath() {
        String normalizedName = FolderLocator.getFolderPath("Personal");
        if (normalizedName.length() > 0) {
            return StringUtils.ensureTrailingChar(normalizedName, fileSeparatorChar);
        }
        return "";
    }

    /**
     *Gets the temporaryDiretory of the current platform
     *
     * @return   The path of the temporary directory
     */
    public static String getTempDirectory() {
        return StringUtils.ensureTrailingChar(System.getProperty("java.io.tmpdir"), fileSeparatorChar);
    }

    /**
     *yields the warning icon used in the current platform
     *
     * @return   The warningIcon value
     */
    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    /**
     *Returns true if a Java 1.3 runtime was detected while initializing the Windows look and feel
     *
     * @return
     */
    public static boolean isJava13Runtime() {
        return java13Runtime;
    }

    /**
     * whether the screen resolution is above 100 dpi.
     *
     * @return   true on a high resolution screen
     */
    public static boolean isHighResolution() {
        return highResolution;
    }

    /**
     *Checks if we contain an illegal name
     *
     * @param name   String representing an alleged file name
     *
     * @return   The name of the illegal char, or 0 if there is no illegal chart id the name
     */
    public static char findIllegalChar(String name) {
        // Null or empty names give the char 0, the same as a legal name, so callers must check for
        // emptiness themselves.
        if (name == null || name.length() == 0) {
            return 0;
        }

        // The chars are checked in array order, so the first illegal char in the array is
        // returned, not the first one in the name.
        for (int i = 0; i < illegalFileChars.length; i++) {
            if (name.indexOf(illegalFileChars[i]) >= 0) {
                return illegalFileChars[i];
            }
        }
        return 0;
    }

    /**
     *initializes the wait cursor handling.
     *
     * @param application
     *
     * @see com.calbetra.common.PlatformUtils#removeWaitCursor()
     */
    public static void installWaitCursor(IFApplication application) {
        // Only one wait cursor thread may exist; a second install without a removeWaitCursor() in
        // between throws.
        if (waitCursor == null) {
            waitCursor = new CursorWatcher(Toolkit.getDefaultToolkit().getSystemEventQueue(), application);
            waitCursor.start();
        } else {
            throw new IllegalArgumentException("IFPlatformUtils.installWaitCursor() called twice!");
        }
    }

    public static boolean useGifIcons() {
        return AppLocator.useGifIcons();
    }


    /**
     *Indicates if we are running on Macintosh Operating System
     *
     * @return   True if running on Mac OS
     */
    public static boolean isMacOS() {
        return AppLocator.isMacOS();
    }

    public static boolean isOptionSet() {
        return AppLocator.isOptionSet();
    }

    /**
     *Whether the modified state of a window is set through the "Window.documentModified" client property
     *
     * @return   true if this platform uses the "Window.documentModified" property
     */
    public static boolean usesDocumentModifiedProperty() {
        return AppLocator.usesDocumentModifiedProperty();
    }

    /**
     *Tests the presence of a locale
     *
     * @param language
     * @param country
     *
     * @return   a boolean indicating if the specified locale is available on the system
     */
    public static boolean isLocaleAvailable(String language, String country) {
        try {
            Locale[] locales = Locale.getAvailableLocales();
            // Both parts are compared ignoring case. A null language or country throws a
            // NullPointerException, which is not caught here.
            for (int i = 0; i < locales.length; i++) {
                if (language.equalsIgnoreCase(locales[i].getLanguage()) && country.equalsIgnoreCase(locales[i].getCountry())) {
                    return true;
                }
            }
            return false;
        } catch (NoSuchMethodError e) {
            // assume the locale is there
            return true;
        }
    }

    /**
     *Displays a warning message telling that the specified locale is not available
     *
     * @param language
     * @param country
     */
    public static void reportUnknownLocale(String language, String country) {
        try {
            Alert.showErrorDialog(null,
                    StringUtils.format(ResourceBundle.getBundle("config/application").
                    getString("nosuchlocale.message"),
                    new String[]{language, country}));
        } catch (Exception e) {
            Alert.showErrorFromKey(null, "nosuchlocale", new String[]{language, country});
        }
    }

    /**
     *cancels the effect of a previous installWaitCursor. should be called after treating a long operation.
     *
     * @see #installWaitCursor
     */
    public static void removeWaitCursor() {
        // Calls must alternate with installWaitCursor(): removing when none is running throws.
        if (waitCursor != null) {
            waitCursor.requestStop();
            waitCursor = null;
        } else {
            throw new IllegalArgumentException("IFPlatformUtils.removeWaitCursor() called when not running!");
        }
    }

    /**
     * tries to create a relative (to the package containing the given class) path. if the original path begins with a
     * '/', then it is returned with the initial '/' removed :<P>
     * <UL> <LI> "icon.gif" becomes "com/example/icon.gif" for a class of package com.example </LI>
     *   <LI> "/com/example/icon.gif" becomes "com/example/icon.gif" </LI> </UL>
     *
     * @param context
     * @param path
     */
    private static String resolveResourcePath(Class context, String path) {
        if (path == null) return path;

        if (!path.startsWith("/")) {
            Class startingContext = context;
            // Array classes are unwrapped to their element type, so a relative path resolves
            // against the element class's package.
            while (startingContext.isArray()) {
                startingContext = startingContext.getComponentType();
            }
            String parentPackage = startingContext.getName();
            int index = parentPackage.lastIndexOf('.');
            // A class in the default package has no '.', so a relative path is left unchanged.
            if (index != -1) {
                path = parentPackage.substring(0, index).replace('.', '/') + "/" + path;
            }
        } else {
            // A leading '/' is stripped because ClassLoader.getResource expects names without it.
            path = path.substring(1);
        }
        return path;
    }

    private static void applyLegacyFonts() {
        try {
            // redefine the several keyboard bindings :
            if (AppLocator.isMacOS()) {
                // Sets a mask of 0 on Mac OS only, so getMenuShortcutKeyMask2() gives shortcuts
                // with no modifier at all after this runs; elsewhere the toolkit's mask stays.
                menuShortcutMask = 0;
                remapKeyBindings("TextField");
                remapKeyBindings("TextArea");
            } else {
                useDefaultFonts = false;
            }

            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("PasswordField.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());

            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void applyFontsWithColors() {
        try {
            // This is a string comparison, not a numeric one. "1.10" would compare below "1.4",
            // while "1.4.2", "1.5" and "9" all compare at or above it.
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useDefaultFonts = false;
            }

            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("Button.font", BoldFonts.getBodyFont());
            UIManager.put("ToggleButton.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("Menu.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("Label.foreground", Color.black);
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("PasswordField.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());
            UIManager.put("TitledBorder.foreground", Color.black);
            UIManager.put("Tree.font", BoldFonts.getBodyFont());

            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * redefine the keyboard bindings of the given text component type, replacing the CTRL modifier with META.
     *
     * @param componentName   UI key prefix of the component, e.g. "TextField"
     */
    public static void remapKeyBindings(String componentName) {
        try {
            Object textKeyBindings = UIManager.get(componentName + ".keyBindings");
            if (textKeyBindings instanceof JTextComponent.KeyBinding[]) {
                JTextComponent.KeyBinding[] keyBindings = (JTextComponent.KeyBinding[]) textKeyBindings;
                for (int i = 0; i < keyBindings.length; i++) {
                    KeyStroke keyStroke = keyBindings[i].key;
                    // The new modifiers are the old ones with CTRL removed and META added.
                    // Subtracting the mask is safe here only because the test above proves the
                    // CTRL bit is set.
                    if ((keyStroke.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                        keyBindings[i].key = KeyStroke.getKeyStroke(keyStroke.getKeyCode(),
                                (keyStroke.getModifiers() - InputEvent.CTRL_MASK) | InputEvent.META_MASK);
                        // redefine keystrokes using META instead of CTRL
                    }
                }
                // The array obtained from UIManager is edited in place and then stored again under
                // the same key.
                UIManager.put(componentName + ".keyBindings", keyBindings);
            }
        } catch (Throwable t) {
            Log.errorThrowable(t);
        }
    }

    private static void applyFontsDefault() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useDefaultFonts = false;
            }

            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("Button.font", BoldFonts.getBodyFont());
            UIManager.put("ToggleButton.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("Menu.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("PasswordField.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());
            UIManager.put("Tree.font", BoldFonts.getBodyFont());

            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected static void applyFontsJava14() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useDefaultFonts = false;
            }

            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("Button.font", BoldFonts.getBodyFont());
            UIManager.put("ToggleButton.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("Menu.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("PasswordField.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());
            UIManager.put("Tree.font", BoldFonts.getBodyFont());

            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Must run before any font getter is used. It sets the resolution, shortcut mask and file
     * separator that other methods here read, and then applies one look and feel's fonts into
     * UIManager.
     */
    public static void initialize() {
        Properties systemProperties = System.getProperties();
        // Replaces the system-wide XML parser factory for the whole JVM, not only for this class.
        systemProperties.put("javax.xml.parsers.DocumentBuilderFactory", "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
        System.setProperties(systemProperties);

        try {
            highResolution = Toolkit.getDefaultToolkit().getScreenResolution() > 100;
            // If the resolution query throws, this line is skipped and the mask keeps its earlier
            // value, which by default is CTRL_MASK.
            menuShortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        } catch (Throwable t) {
            highResolution = false;
        }
        // Fonts must be sized after the resolution is known, and before the switch below puts them
        // into UIManager.
        BoldFonts.setHighResolution(highResolution);
        BoldFonts.adjustSizes(highResolution);
        String separator = System.getProperty("file.separator");
        // The separator defaults to '/' when the property is missing or empty; only the first
        // character is used.
        if (separator != null && separator.length() > 0) {
            fileSeparatorChar = separator.charAt(0);
        }

        // The value is matched against the LAF_ constants of this class; any unknown value gets
        // the cross-platform fonts.
        switch (AppLocator.getLookAndFeelType())
        {
            case LAF_DEFAULT:
                applyCrossPlatformFonts();
                break;
            case LAF_CUSTOM:
                System.err.println("Multi LAF not supported");
                applyCrossPlatformFonts();
                break;
            case LAF_MOTIF:
                applyLegacyFonts();
                break;
            case LAF_WINDOWS:
                applyWindowsXpFonts();
                break;
            case LAF_WINDOWS_XP:
                applyFontsDefault();
                break;
            case LAF_MACOS:
                applyFontsWithColors();
                break;
            default:
                applyCrossPlatformFonts();
                break;
        }
    }

    public static void runLauncher(String[] args) {
        // The launcher is started only for the default look and feel type; otherwise nothing
        // happens.
        if (AppLocator.getLookAndFeelType() == LAF_DEFAULT) {
            AppLocator.launch(args);
        }
    }

    private static void applyCrossPlatformFonts()
    {
        try
        {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) useDefaultFonts = false;
            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("Button.font", BoldFonts.getBodyFont());
            UIManager.put("ToggleButton.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("Menu.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());
            UIManager.put("Tree.font", BoldFonts.getBodyFont());

            UIManager.put("IFToggle.insets", new Insets(0, 0, 0, 0));
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }


    //
    // public methods
    //

    /**
     *Handles differences between the method of setting the modification state in the Window title on different
     * platforms.
     *
     * @param frame   the frame whose state is to be changed
     * @param dirty    boolean indicating whether the content has been modified
     *
     * @see com.calbetra.common.PlatformUtils#usesDocumentModifiedProperty()
     */
    public static void setDocumentModified(JFrame frame, boolean dirty) {
        JRootPane rootPane = frame.getRootPane();
        if (rootPane != null) {
            if (usesDocumentModifiedProperty()) {
                // Only one of the two client properties is set, according to the platform; the
                // other is left as it was.
                rootPane.putClientProperty("Window.documentModified", dirty ? Boolean.TRUE : Boolean.FALSE);
            } else {
                rootPane.putClientProperty("windowModified", dirty ? Boolean.TRUE : Boolean.FALSE);
            }
        }
    }

    private static void applyWindowsXpFonts() {
        try {
            if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
                useDefaultFonts = false;
            } else {
                // Only reached on versions below "1.4". This is true for 1.3.x runtimes by string
                // order.
                java13Runtime = (("1.3").compareTo(System.getProperty("java.version")) <= 0);
            }
            Toolkit tk = Toolkit.getDefaultToolkit();
            // Only Boolean.TRUE counts; a missing desktop property means XP style is off.
            xpStyleActive = Boolean.TRUE.equals(tk.getDesktopProperty("win.xpstyle.themeActive"));
            if (xpStyleActive) {
                // Setting the swing.noxp system property to any value turns the XP style flag off.
                xpStyleActive = (System.getProperty("swing.noxp") == null);
            }

            BoldFonts.setLookAndFeelType(AppLocator.getLookAndFeelType());
            UIManager.put("TabbedPane.font", BoldFonts.getBodyFont());
            UIManager.put("Panel.font", BoldFonts.getBodyFont());
            UIManager.put("Button.font", BoldFonts.getBodyFont());
            UIManager.put("ToggleButton.font", BoldFonts.getBodyFont());
            UIManager.put("RadioButton.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBox.font", BoldFonts.getBodyFont());
            UIManager.put("Menu.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("MenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.font", BoldFonts.getBodyFont());
            UIManager.put("CheckBoxMenuItem.acceleratorFont", BoldFonts.getBodyFont());
            UIManager.put("ComboBox.font", BoldFonts.getBodyFont());
            UIManager.put("Label.font", BoldFonts.getBodyFont());
            UIManager.put("List.font", BoldFonts.getBodyFont());
            UIManager.put("PasswordField.font", BoldFonts.getBodyFont());
            UIManager.put("TextField.font", BoldFonts.getBodyFont());
            UIManager.put("TextArea.font", BoldFonts.getBodyFont());
            UIManager.put("TableColumn.font", BoldFonts.getTableFont());
            UIManager.put("TableHeader.font", BoldFonts.getTableFont());
            UIManager.put("Table.font", BoldFonts.getTableFont());
            UIManager.put("TitledBorder.font", BoldFonts.getBodyFont());
            UIManager.put("Tree.font", BoldFonts.getBodyFont());

            // Toggle insets of 4 pixels apply only on this path; every other font set uses 0.
            UIManager.put("IFToggle.insets", new Insets(4, 4, 4, 4));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * convert a File object's path to its URL counter-part. Calls File.toURL() when available; otherwise, resolves
     * the file name and crafts a URL based on the platform's file separator.
     *
     * @param aFile
     * @return
     * @throws java.net.MalformedURLException
     */
    public static java.net.URL toFileUrl(File aFile) throws java.net.MalformedURLException
    {
        try
        {
            // Only a NoSuchMethodError falls through to the manual build below; a
            // MalformedURLException from toURL() is passed on to the caller.
            return aFile.toURL();
        }
        catch (NoSuchMethodError e)
        {
            String fileUrl = "";
            String filePath = aFile.getAbsolutePath();
            // Walks from the file up to the root through getParent(), putting each name in front,
            // so the URL path is built from the root down.
            while (filePath != null)
            {
                File f = new File(filePath);
                String name = f.getName();
                if (name.length() > 0)
                {
                    fileUrl = "/" + name + fileUrl;
                }
                else
                {
                    // the name is empty : we assume we're at the root of the file system
                    fileUrl = filePath.replace(File.separatorChar, '/') + fileUrl.substring(1);
                }
                filePath = f.getParent();
            }
            // An empty host gives a URL of the form file:/path.
            return new URL("file", "", fileUrl);
        }
    }

    /**
     * constructs a JFileChooser, retrying every 200ms (at most 5 times) when the construction throws a
     * NullPointerException.
     *
     * @return a new JFileChooser
     */
    public static JFileChooser createFileChooser() {
        JFileChooser fileChooser = null;
        int attempt = 0;
        while (fileChooser == null)
        {
            try
            {
                fileChooser = new JFileChooser();
                return fileChooser;
            }
            catch (NullPointerException e)
            {
                // Five retries after the first failure, so at most six constructions are tried and
                // about one second is spent sleeping before giving up.
                if (attempt < 5)
                {
                    attempt++;
                    Log.info("NullPointerException instantiating JFileChooser. Attempt number " + attempt);
                    try
                    {
                        // An interrupt during the pause is swallowed and the retry goes ahead
                        // anyway.
                        Thread.sleep(200);
                    }
                    catch (InterruptedException i) { }
                }
                else
                {
                    Log.info("Too many Exceptions instantiating JFileChooser. Given up...");
                    // This is an Error, not an exception, so ordinary catch (Exception) blocks in
                    // callers will not catch it.
                    throw new Error("Unable to instantiate a JFileChooser object");
                }
            }
        }
        // Never reached: the loop either returns a chooser or throws.
        return null;
    }

    /**
     * constructs a JFileChooser, retrying every 200ms (at most 5 times) when the construction throws a
     * NullPointerException.
     *
     * @return a new JFileChooser
     */
    public static JFileChooser createFileChooser(String fileName) {
        JFileChooser fileChooser = null;
        int attempt = 0;
        while (fileChooser == null) {
            try {
                fileChooser = new JFileChooser(fileName);
                return fileChooser;
            } catch (NullPointerException e) {
                // Same limit as the no-argument version: the first try plus five retries, with 200
                // ms between them.
                if (attempt < 5) {
                    attempt++;
                    Log.info("NullPointerException instantiating JFileChooser. Attempt number " + attempt);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException i) {
                    }
                } else {
                    Log.info("Too many NullPointerExceptions instantiating JFileChooser. Given up...");
                    throw new Error("Unable to instantiate a JFileChooser object");
                }
            }
        }
        // Never reached: the loop either returns a chooser or throws.
        return null;
    }

    public static boolean isJava14OrLater() {
        if ("1.4".compareTo(System.getProperty("java.version")) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void openExternalUrl(String url)
    {
        try
        {
            switch (PlatformUtils.getLookAndFeelType())
            {
            // This branch runs for LAF_WINDOWS and LAF_WINDOWS_XP.
            case LAF_WINDOWS_XP:
            case LAF_WINDOWS:
                RegistryKey cmdKey = Registry.openKey(Registry.HKEY_CLASSES_ROOT,
                                                      "http/shell/open/command",
                                                      Registry.KEY_READ);
                if (cmdKey != null)
                {
                    String cmd = (String)Registry.queryValue(cmdKey, "");
                    if (cmd != null)
                    {
                        // The registry command is split by toCommandArray, so the URL is given as
                        // its own argument and is not run through a shell.
                        Runtime.getRuntime().exec(toCommandArray(cmd, url));
                    }
                    else
                    {
                        Log.warning("openExternalUrl: key 'HKEY_CLASSES_ROOT/http/shell/open/command' is empty.");
                    }

                }
                else
                {
                    Log.warning("openExternalUrl: could not open key 'HKEY_CLASSES_ROOT/http/shell/open/command'.");
                }
                break;
            // The Motif type is handed to the Mac OS opener without checking isMacOS().
            case LAF_MOTIF:
                MacOSFileManager.openURL(url);
                break;
            default:
                Runtime.getRuntime().exec(new String[] { "konqueror", url });
            }
        }
        catch (Throwable t)
        {
            Log.errorThrowable(t);
        }
    }

    public static boolean openExternalFile(File file)
    {
        if (file != null)
        {
            // A null File gives false; no platform opener is tried.
            return openExternalFile(file.getPath());
        }
        return false;
    }

    public static boolean openExternalFile(String filePath)
    {
        try
        {
            switch (PlatformUtils.getLookAndFeelType())
            {
            case LAF_WINDOWS:

                // first find the extension :
                int dotLocation = filePath.lastIndexOf('.');
                if (dotLocation < 0)
                {
                    Log.warning("openExternalFile: " + filePath + " has no extension.");
                    return false;
                }

                // The extension includes the dot, for example ".txt"; that is the form the
                // registry lookup below is given.
                String ext = filePath.substring(dotLocation);
                RegistryKey ext_key = Registry.openKey(Registry.HKEY_CLASSES_ROOT,
                        ext,
                        Registry.KEY_READ);

                if (ext_key != null)
                {
                    // now extension key : find what to do with this :
                    String cmdLine = (String)Registry.queryValue(ext_key, "");
                    RegistryKey caction_key = Registry.openKey(Registry.HKEY_CLASSES_ROOT,
                            cmdLine + "/shell/open/command",
                            Registry.KEY_READ);

                    if (caction_key != null)
                    {
                        // ok, now we have it : simply build the command
                        String cmd = (String)Registry.queryValue(caction_key, "");
                        if (cmd != null)
                        {
                            Runtime.getRuntime().exec(toCommandArray(cmd, filePath));
                        }
                        else
                        {
                            Log.warning("openExternalFile: key 'HKEY_CLASSES_ROOT/" + cmdLine + "/shell/open/command' is empty.");
                            return false;
                        }
                    }
                    else
                    {
                        Log.warning("openExternalFile: could not open key 'HKEY_CLASSES_ROOT/" + cmdLine + "/shell/open/command'.");
                        return false;
                    }
                }
                else
                {
                    Log.warning("openExternalFile: could not open key 'HKEY_CLASSES_ROOT/" + ext + "/shell/open/command'.");
                    return false;
                }

                // if we're here, all has gone well !
                break;
            case LAF_MOTIF:
                if (PlatformUtils.isMacOS())
                {
                    String[] args = new String[2];
                    args[0] = "open";
                    args[1] = filePath;
                    Runtime.getRuntime().exec(args);
                }
                // On Motif without Mac OS, nothing is run, but true is still returned.
                break;
            default:
                String cmd = StringUtils.getExtension(filePath);
                if (cmd != null)
                {
                    // The bundle key is the extension without its dot, in lower case. A missing
                    // key throws and is turned into false by the catch below.
                    String cmdLine = ResourceBundle.getBundle("config/linux-bindings").getString(cmd.substring(1).toLowerCase());
                    String[] args = new String[2];
                    args[0] = cmdLine;
                    args[1] = filePath;
                    Runtime.getRuntime().exec(args);
                }
            }
            // True only means a process was started or nothing needed doing; it does not report
            // whether the opener succeeded.
            return true;
        }
        catch (Throwable t)
        {
            Log.errorThrowable(t);
            // Any failure, including a bad look and feel value or a missing bundle, is logged and
            // reported as false.
            return false;
        }
    }

    /**
     * splits a shell command template into its arguments (double quotes group words) and places the given
     * argument into it: placeholders are substituted within each argument, or the argument is appended when the
     * template has none.
     */
    private static String[] toCommandArray(String template, String argument)
    {
        // Quotes are never kept in the tokens, so a quoted path such as "C:\a b\x.exe" becomes the
        // single element C:\a b\x.exe.
        List tokens = new ArrayList();
        StringBuffer current = new StringBuffer();
        boolean quoted = false;
        boolean inToken = false;
        for (int i = 0; i < template.length(); i++)
        {
            char c = template.charAt(i);
            if (c == '"')
            {
                // A quote toggles grouping and is dropped from the token; it also marks a token as
                // started, so an empty pair "" still yields an empty argument.
                quoted = !quoted;
                inToken = true;
            }
            else if (!quoted && Character.isWhitespace(c))
            {
                if (inToken)
                {
                    tokens.add(current.toString());
                    current.setLength(0);
                    inToken = false;
                }
            }
            else
            {
                current.append(c);
                inToken = true;
            }
        }
        // Flushes the last token, which is not followed by whitespace; an empty or all-blank
        // template yields no tokens, so the result is just the argument.
        if (inToken)
        {
            tokens.add(current.toString());
        }
        // A '%' anywhere in the template, including its very first character, marks a
        // placeholder to be substituted.
        if (template.indexOf('%') >= 0)
        {
            for (int i = 0; i < tokens.size(); i++)
            {
                String token = (String) tokens.get(i);
                if (token.indexOf('%') >= 0)
                {
                    // Only tokens holding a '%' are passed to the substitution, each with the
                    // argument as its only value; other tokens are kept as they are.
                    tokens.set(i, StringUtils.fillPercentPlaceholders(token, new String[] { argument }));
                }
            }
        }
        else
        {
            // Without a '%' anywhere in the template, the argument is added as one separate
            // element and is never split on spaces.
            tokens.add(argument);
        }
        return (String[]) tokens.toArray(new String[tokens.size()]);
    }

    public static void setToolBarButtonMargin(JButton button, boolean checked)
    {
        // toolbar button margins, 2 on all sides when the look and feel defines none
        Insets margin = UIManager.getInsets("ToolBarButton.margin");
        if (margin != null)
        {
            button.setMargin(margin);
        }
        else
        {
            button.setMargin(new Insets(2, 2, 2, 2));
        }
    }

    public static boolean isXpStyleActive() {
        return xpStyleActive;
    }

    /**
     * calls Toolkit.getScreenInsets through reflection, falling back to a 20 pixel top inset.
     * @param g
     * @return
     */
    public static Insets getScreenInsets(Graphics g) {
        try {
            Graphics2D g2 = (Graphics2D) g;
            GraphicsConfiguration gfxConf = g2.getDeviceConfiguration();
            Toolkit tk = Toolkit.getDefaultToolkit();
            final Class[] getScreenInsetsArgTypes = new Class[]{GraphicsConfiguration.class};
            // getScreenInsets is looked up by reflection, so a runtime without it falls to the
            // catch block instead of failing when the class loads.
            Method getScreenInsetsMethod = tk.getClass().getMethod("getScreenInsets", getScreenInsetsArgTypes);
            return (Insets) getScreenInsetsMethod.invoke(tk, new Object[] { gfxConf });
         }
         catch (Throwable e) {
             // The fallback reserves 20 pixels at the top and nothing on the other sides.
             return new Insets(20, 0, 0, 0);
         }
    }

    /**
     * bounds of the screen the graphics draws on, or the whole screen size if they cannot be found.
     * @param g
     * @return
     */
    public static Rectangle getScreenBounds(Graphics g) {
        try {
            Graphics2D g2 = (Graphics2D) g;
            GraphicsConfiguration gfxConf = g2.getDeviceConfiguration();
            return gfxConf.getBounds();
        } catch (Throwable e) {
            // A Graphics that is not a Graphics2D, or a null one, gets the primary screen size at
            // origin 0,0.
            return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        }
    }
}
