package com.calbetra.font;

import com.calbetra.util.StringUtils;
import com.calbetra.launch.Launcher;
import com.calbetra.util.CursorWatcher;
import com.calbetra.util.FolderLocator;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFApplication;
import com.calbetra.plaf.macos.MacOSFileManager;
import com.calbetra.plaf.windows.Registry;
import com.calbetra.plaf.windows.RegistryKey;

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

/** Central access point for platform and look-and-feel dependent
  * settings: fonts, icons, file name rules, resource lookup and
  * helpers that open external files and URLs.
  */
public class TableHolder 
{

	public static final int DEFAULT_LAF   = 0;
	public static final int MACOS_LAF     = 1;
	public static final int WINDOWS_LAF   = 2;
	public static final int XP_LAF        = 3;
  public static final int WINDOWS_CLASSIC_LAF = 4;
  public static final int MULTI_LAF     = 5;

	protected static boolean		xpThemeActive = false;

	protected static boolean		useLegacyFonts  = true;  //Java 1.3

  private static  boolean     isJava13 = false;
  private static  int         menuShortcutKeyMask = InputEvent.CTRL_MASK;
  private static  char        fileSeparatorChar = '/';
	private static boolean 	    highResolution = false;
	public static boolean 			enabled	= false;
	public static final Font  boldFont = new Font ("sansserif", Font.BOLD, 12);
	public static final Font  plainFont = new Font ("sansserif", Font.PLAIN, 12);
	public static final Font  smallBoldFont = new Font ("sansserif", Font.BOLD, 11);
	public static final Color lightGray = new Color (220, 220, 220);
	public static final Color white = new Color (255, 255, 255);

	// Character that may not be part of file names in any operating system
	//
	public static final char[] ILLEGAL_FILENAME_CHARS =
		{ '/', '\\', ':', '"', '#' };

	static private Icon    mandatoryIcon = null;
	static private Icon    importedIcon = null;
	static private CursorWatcher  waitCursor = null;
	
	private static final boolean isSupported	= true;

	public static final int ICON_SIZE_16 = 0;
	public static final int ICON_SIZE_24 = 1;
	public static final int ICON_SIZE_32 = 2;
  public static final int ICON_SIZE_48 = 3;

  private static final int[] ICON_SIZES = {
    16, 24, 32, 48
  };

  private static final int MAX_ICON_SIZE_INDEX = 5;



	private TableHolder() {
	} // TableHolder()


	public static void remapKeyBindings (String uiType) {
		try {
    	Object keyBindings = UIManager.get (uiType + ".keyBindings");
    	if (keyBindings instanceof JTextComponent.KeyBinding[]){
      	JTextComponent.KeyBinding[] keyBindingsList = (JTextComponent.KeyBinding[]) keyBindings;
      	for (int i = 0; i < keyBindingsList.length; i++ ) {
        	KeyStroke keyStroke = keyBindingsList[i].key;
        	if ((keyStroke.getModifiers() & InputEvent.CTRL_MASK) != 0) {
          	keyBindingsList[i].key = KeyStroke.getKeyStroke (keyStroke.getKeyCode(),
										(keyStroke.getModifiers() - InputEvent.CTRL_MASK) | InputEvent.META_MASK);
        	}
      	}
      	UIManager.put (uiType + ".keyBindings", keyBindingsList);
			}
    } catch (Throwable th) {
      ErrorLog.logException (th);
    }
  }


	public static String getExecutableSuffix()
	{
		switch ( Launcher.getLookAndFeelMode() )
		{
			case WINDOWS_LAF:
				return ".exe";
			case MACOS_LAF:
				if ( isMacOS() )
				{
				  return ".app";
				} // if
				else
				{
				  return "";
				} // else

			default:
				return "";
		} // switch
	} // getExecutableSuffix()


        public static Font getDefaultFont()
        {
                return FontRegistry.getBoldFont();
        } // getDefaultFont()


	public static Locale getLocale()
	{
	  return Launcher.getDateLocale();
	} // getLocale()


	public static int getMenuShortcutKeyMask2 ()
	{
    return TableHolder.menuShortcutKeyMask;
	} // getMenuShortcutKeyMask2()


	/**
	 * Return the parent directory of the path passed in, or <code>
	 * null</code> if there is not parent.
	 *
	 * @param path to have the parent removed from
	 *
	 * @return the parent directory
	 *
	 * @see FileUtil#normalizePath(String, char)
	 */
	public static String getParentPath (String path) {
		if (path == null)
			return (null);

		int 				idx = -1;

		idx = path.lastIndexOf ('/');
		if (idx < 0 && fileSeparatorChar != '/')
			idx = path.lastIndexOf (fileSeparatorChar);

		if (idx >= 0)
			return (path.substring (0, idx));

		return (null);
	}


	/**
	 * Return the Error icon depending on the current LAF.
	 */
	public static Icon getErrorIcon ()
	{
    return UIManager.getIcon ("OptionPane.errorIcon");
	} // getErrorIcon()


	/**
	 * Return the file name from a given path, truncated to
	 * the maximum length for a file name on this platform.
	 *
	 * @param path to have the file name removed
	 *
	 * @return the leaf name
	 */
	public static String getFileName (String path)
	{
		return getTruncatedFileName (path, 0);
	} // getFileName()


	/**
	 * Return the file name from a given path, truncated to
	 * the maximum length for a file name on this platform.
	 *
	 * @param path to have the file name removed
	 * @param charsToTrim number of characters to trim from the maximum length
	 *
	 * @return the leaf name
	 */
	public static String getTruncatedFileName (String path, int charsToTrim)
	{
		if ( path == null )
		{
		  return null;	
		} // if

		String	leafName = null;
		int idx = -1;

		idx = path.lastIndexOf ('/');
		if (idx < 0 && fileSeparatorChar != '/')
			idx = path.lastIndexOf (fileSeparatorChar);

		// If path ends in a separator there is no file name
		//
		if (idx == path.length() - 1)
			return (null);

		if (idx >= 0)
			leafName = path.substring (idx + 1, path.length());
		else
			leafName = path;

		if (leafName.length() > getMaxFileNameLength() - charsToTrim)
		{
			return (leafName.substring (0, getMaxFileNameLength() - charsToTrim));
		} // if
		else
		{
			return (leafName);
		} // else
	} // getTruncatedFileName()


	/**
	 * Return the Information icon depending on the current LAF.
	 */
	public static Icon getInformationIcon ()
	{
    return UIManager.getIcon ("OptionPane.informationIcon");
	} // getInformationIcon()


	public static Font getSmallFont()
	{
  	return FontRegistry.getSmallFont();
	} // getSmallFont()


	/**
	 * Return the bold default font
	 */
	public static Font getBoldFont() 
	{
		return FontRegistry.getBoldFont();
	} // getBoldFont()


	/**
	 * Return a mandatory marker icon.
	 */
	public static Icon getMandatoryIcon() 
	{
		if (mandatoryIcon == null) 
		{
			URL url = (new Object()).getClass().getResource("/images/Mandatory9.gif");
			if (url != null) 
			{
				mandatoryIcon = new ImageIcon(url);
			} 
		} 

		return mandatoryIcon;
	} // getMandatoryIcon()


	public static String getIconPath(String iconType, int dimension, boolean shadow) 
	{
		
		String path = "";

		if ( usesGifIcons () )
		{
    	int selectedSize = Math.max (ICON_SIZE_16, Math.min (dimension, ICON_SIZES.length - 1));
			int size = ICON_SIZES[selectedSize];
			if (shadow) {
				return "/icons/gif/" + size + "x" + size + "/shadow/" + iconType + ".gif";
			} else {
				return "/icons/gif/" + size + "x" + size + "/plain/" + iconType + ".gif";
			}	
		}
		else
		{
			if ( isHighResolution () )
			{
		  	dimension += 1;
			} // if

    	int selectedSize = Math.max (ICON_SIZE_16, Math.min (dimension, ICON_SIZES.length - 1));
			int size = ICON_SIZES[selectedSize];
	
			if (shadow) {
				return "/icons/" + size + "x" + size + "/shadow/" + iconType + ".png";
			} else {
				return "/icons/" + size + "x" + size + "/plain/" + iconType + ".png";
			}	
		}	
		
	} // getIconPath()


	public static String getIconPath (String iconTypeStr, Dimension iconDimension, boolean shadow)
	{
    // start with the biggest possible icon size ...
    int i = ICON_SIZES.length - 1;
    int maxIconDimension = Math.min (iconDimension.width, iconDimension.height) - 2;
    while (i > 0 && ICON_SIZES[i] > maxIconDimension)
		{
      i--;
    }
    int iconSize = ICON_SIZES[i];

		if ( usesGifIcons() )
		{
			if (shadow) {
				return "/icons/gif/" + iconSize + "x" + iconSize + "/shadow/" + iconTypeStr + ".gif";
			} else {
				return "/icons/gif/" + iconSize + "x" + iconSize + "/plain/" + iconTypeStr + ".gif";
			}	
		} // if
		else
		{
			if (shadow) {
				return "/icons/" + iconSize + "x" + iconSize + "/shadow/" + iconTypeStr + ".png";
			} else {
				return "/icons/" + iconSize + "x" + iconSize + "/plain/" + iconTypeStr + ".png";
			}	
		} // else
	} // getIconPath()


	/**
	 * Return a imported marker icon.
	 */
	public static Icon getImportedIcon()
	{
		if (importedIcon == null) 
		{
			URL url = (new Object()).getClass().getResource("/images/Imported9.gif");
			if (url != null) 
			{
				importedIcon = new ImageIcon(url);
			} 
		} 

		return importedIcon;
	} // getImportedIcon()


  /**
   * Return the maximum length of a file name.
   * This value depends on the operating system.
   */
  public static int getMaxFileNameLength ()
  {
    switch ( Launcher.getLookAndFeelMode() )
    {
      case DEFAULT_LAF:
				return (255);
			case MACOS_LAF:
				if ( isMacOS() )
				{
					return (255);
				} // if
				else
				{
					return (31);
				} // else
			case WINDOWS_LAF:
			case XP_LAF:
			case WINDOWS_CLASSIC_LAF:
			case MULTI_LAF:
      default:
        return (255);
    }
	} // getMaxFileNameLength()


	/**
	 * Return the URL of the given resource.
	 */
	public static URL getResourceUrl(Class clazz, String res) 
	{
		return getLocalizedResourceUrl(clazz.getClassLoader(), resolveResourceName(clazz, res));
	} // getResourceUrl()


	/**
	 * Return the URL of the given resource, preferring versions localized
	 * for the default locale.  Returns <code>null</code> if the resource
	 * name has no extension.
	 */
	public static URL getLocalizedResourceUrl(ClassLoader classLoader, String res)
	{
		Locale locale = Locale.getDefault();
		String	langCode = locale.getLanguage();
		String	countryCode = locale.getCountry();

		URL url = null;

		int i = res.lastIndexOf('.');

		if ( i != -1 )
		{
		  String localizedRes = res.substring(0, i) 
				+ "_" + langCode
				+ "_" + countryCode
				+ res.substring(i, res.length());

			if (classLoader != null)
			{
				url = classLoader.getResource(localizedRes);
			} // if
			else
			{
				url = ClassLoader.getSystemResource(localizedRes);
			} // else

			if ( url != null )
			{
				return url;
			} // if

			localizedRes = res.substring(0, i) 
				+ "_" + langCode
				+ res.substring(i, res.length());

			if (classLoader != null)
			{
				url = classLoader.getResource(localizedRes);
			} // if
			else
			{
				url = ClassLoader.getSystemResource(localizedRes);
			} // else

			if ( url != null )
			{
				return url;
			} // if

			// Fall back to the default resource
			//
			if (classLoader != null)
			{
				url = classLoader.getResource (res);
			} // if
			else
			{
				url = ClassLoader.getSystemResource (res);
			} // if

			return url;
		} // if

		return null;
	} // getLocalizedResourceUrl()


  /**
   * Return the text font
   */
  public static Font getTextFont()
  {
    return FontRegistry.getTextFont();
  }


  public static char getFileSeparatorChar()
  {
    return TableHolder.fileSeparatorChar;
  }


  /**
   * Return the current look and feel type as defined by the
   * constants defined in this class.
   *
   * @return the laf type
   *
   * @see #DEFAULT_LAF
   * @see #MACOS_LAF
   * @see #WINDOWS_LAF
   * @see #XP_LAF
   */
  public static int getLookAndFeelType()
  {
    return Launcher.getLookAndFeelMode();
  }
  /**
   * Return the extension for preferences
   */
  public static String getPrefsExtension()
  {
    return ".prefs";
  } 

     
	public static String getLocalSettingsDirectory(String appName)
	{
		String localSettingsPath = FolderLocator.getFolderPath("Local Settings");
		if (localSettingsPath.length() > 0) {
			localSettingsPath = StringUtils.ensureTrailingChar(localSettingsPath, fileSeparatorChar);
		} else {
			localSettingsPath = "";
		}

		return localSettingsPath;
	} // getLocalSettingsDirectory()


  /**
   * Return the question icon depending on the current LAF.
   */
  public static Icon getQuestionIcon ()
  {
    return UIManager.getIcon ("OptionPane.questionIcon");
  } // getQuestionIcon()


  /**
   * Return the extension for configuration files
   */
  public static String getConfigExtension()
  {
    return ".conf";
  }


  public static String getPersonalDirectory()
  {
		String personalPath = FolderLocator.getFolderPath("Personal");
		if (personalPath.length() > 0) {
			personalPath = StringUtils.ensureTrailingChar(personalPath, fileSeparatorChar);
		} else {
			personalPath = "";
		}

		return personalPath;
	} // getPersonalDirectory()


	public static String getTempDirectory()
	{
		return StringUtils.ensureTrailingChar(System.getProperty("java.io.tmpdir"), fileSeparatorChar);
	} // getTempDirectory()


	/**
	 * Return the Warning icon depending on the current LAF.
	 */
	public static Icon getWarningIcon ()
	{
    return UIManager.getIcon ("OptionPane.warningIcon");
	} // getWarningIcon()


	public static boolean isJava13(){
  	return isJava13;
 	} // isJava13()



	/**
	 * Is the screen of high resolution?
	 */
	public static boolean isHighResolution() 
	{
    return highResolution;
	} // isHighResolution()


	/**
	* If there is no Illegal filename Character, then a <code>
	* null</code> character is returned back.
	*
	* @param str the file name to search for illegal characters
	*
	* @return <code>char</code> with first illgal character found
	*/
	public static char findIllegalFilenameChar(String str)
	{
		char retVal = '\u0000';  // assume the best...

		// abort if <code>str</code> is empty
		//
		if ((str == null) || (str.length() == 0))
			return (retVal);

		for (int x = 0; x < ILLEGAL_FILENAME_CHARS.length; x++)
		{
			if (str.indexOf(ILLEGAL_FILENAME_CHARS[x]) >= 0)
			{
				retVal = ILLEGAL_FILENAME_CHARS[x];
				break;
			} // end if
		} // end for

		return (retVal);
	} // end findIllegalFilenameChar()


	public static void installWaitCursor(IFApplication waitableHolder)
	{
		if (waitCursor == null)
		{
			waitCursor = new CursorWatcher (Toolkit.getDefaultToolkit().getSystemEventQueue(),
							waitableHolder);
			waitCursor.start();
		} // if
		else
		{
			throw new IllegalArgumentException
				("IFPlatformUtils.installWaitCursor() called twice!");
		} // else
	} // installWaitCursor()


	public static boolean usesGifIcons()
	{
		return Launcher.isMacNotLegacy();
	} // usesGifIcons()


	public static boolean isMacOS()
	{
	  return Launcher.isMacJava14OrLater();
	} // isMacOS()


	public static boolean isAlternateLaf()
	{
	  return Launcher.isScreenMenuBarActive();
	} // isAlternateLaf()


	public static boolean usesDocumentModifiedProperty()
	{
	  return Launcher.isLeopardMac();
	} // usesDocumentModifiedProperty()


	/**
	* <p>Search to see if <code>language</code> and <code>country</code>
	* correspond to a locale on the current JVM.
	*
	* @return boolean
	*
	* @param language ISO code for language
	* @param country two letter ISO code for a country
	*/
	public static boolean isLocaleAvailable(String language, String country)
	{
		try
		{
			Locale availableLocales[] = Locale.getAvailableLocales();

			for  (int i = 0; i < availableLocales.length; i++)
			{
				if (language.equalsIgnoreCase(availableLocales[i].getLanguage())
					&& country.equalsIgnoreCase(availableLocales[i].getCountry()))
					return (true);
			} // end for
	 	} // end try
		catch (NoSuchMethodError err)
		{
			// If the lookup is not supported, assume the locale is available.
			//
			return (true);
		} // end catch

		return (false);
	} // end isLocaleAvailable()


  public static void warnNoSuchLocale(String language, String country)
  {
		try 
		{
			ResourceBundle resource = ResourceBundle.getBundle("config/application");

			Dialogs.showMessage( null, StringUtils.formatTemplate(
				resource.getString("nosuchlocale.message"),
					new String[] { language, country }));
		} // try
		catch (Exception exc)
		{
			Dialogs.showLocalizedMessage( null, "nosuchlocale", new String[] { language, country });
		} // catch
  } // end warnNoSuchLocale()


  public static void removeWaitCursor()
  {
    if ( waitCursor != null )
    {
      waitCursor.requestStop();
      waitCursor = null;
    } // if
    else
    {
      throw new IllegalArgumentException
				("IFPlatformUtils.removeWaitCursor() called when not running!");
    } // else
  } // removeWaitCursor()


  private static String resolveResourceName (Class clazz, String res)
  {
    if ( res == null )
    {
      return res;
    } // if

    if ( ! res.startsWith("/") )
    {
      // Relative names are resolved against the package of the class
      Class cnClass = clazz;

      while (cnClass.isArray())
      {
        cnClass = cnClass.getComponentType();
      } // while

      String clsName = cnClass.getName ();
      int index = clsName.lastIndexOf ('.');
      if (index != -1) 
      {
        String pkgName = clsName.substring (0, index);
        pkgName = pkgName.replace ('.', '/');
        res = pkgName + "/" + res;
      } // if
    } // if
    else 
    {
      res = res.substring (1);
    } // else

    return res;
  } // resolveResourceName()


  private static void installBasicDefaults()
  {
  	try
  	{
      if ( Launcher.isMacJava14OrLater() == false )
      {
        menuShortcutKeyMask = 0;
        remapKeyBindings("TextField");
        remapKeyBindings("TextArea");
      } // if
      else
      {
        useLegacyFonts = false;
      } // else

      // Then adjust fonts for all components according to resolution and laf
      FontRegistry.selectFontSet(Launcher.getLookAndFeelMode());

     	UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
      UIManager.put("List.font", FontRegistry.getTextFont());
      UIManager.put("PasswordField.font", FontRegistry.getTextFont());
      UIManager.put("TextField.font", FontRegistry.getTextFont());
      UIManager.put("TextArea.font", FontRegistry.getTextFont());
      UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
      UIManager.put("IFToggle.insets", new Insets (0, 0, 0, 0));
    } catch (Throwable th) {
      th.printStackTrace();
    }
	} // installBasicDefaults()


	private static void installClassicDefaults()
	{
  	try
  	{
    	if (("1.4".compareTo (System.getProperty ("java.version")) <= 0))
      {
        useLegacyFonts = false;
      }
			FontRegistry.selectFontSet (Launcher.getLookAndFeelMode());

      UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("Button.font", FontRegistry.getTextFont());
      UIManager.put("ToggleButton.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("Menu.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.font", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
      UIManager.put("Label.foreground", Color.black);
     	UIManager.put("List.font", FontRegistry.getTextFont());
     	UIManager.put("PasswordField.font", FontRegistry.getTextFont());
     	UIManager.put("TextField.font", FontRegistry.getTextFont());
     	UIManager.put("TextArea.font", FontRegistry.getTextFont());
     	UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
      UIManager.put("TitledBorder.foreground", Color.black);
     	UIManager.put("Tree.font", FontRegistry.getTextFont());
     	UIManager.put("IFToggle.insets", new Insets (0, 0, 0, 0));
    } catch ( Throwable th ) {
      th.printStackTrace();
    }
	} // installClassicDefaults()


	private static void installXpDefaults()
	{
  	try
  	{
    	if (("1.4".compareTo (System.getProperty ("java.version")) <= 0))
      {
        useLegacyFonts = false;
      }
			FontRegistry.selectFontSet (Launcher.getLookAndFeelMode());

      UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("Button.font", FontRegistry.getTextFont());
      UIManager.put("ToggleButton.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("Menu.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.font", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
     	UIManager.put("List.font", FontRegistry.getTextFont());
     	UIManager.put("PasswordField.font", FontRegistry.getTextFont());
     	UIManager.put("TextField.font", FontRegistry.getTextFont());
     	UIManager.put("TextArea.font", FontRegistry.getTextFont());
     	UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
     	UIManager.put("Tree.font", FontRegistry.getTextFont());
     	UIManager.put("IFToggle.insets", new Insets (0, 0, 0, 0));
    } catch ( Throwable th ) {
      th.printStackTrace();
    }
	} // installXpDefaults()


	protected static void installMetalDefaults()
	{
  	try
  	{
    	if (("1.4".compareTo (System.getProperty ("java.version")) <= 0))
      {
        useLegacyFonts = false;
      }
			FontRegistry.selectFontSet (Launcher.getLookAndFeelMode());

      UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("Button.font", FontRegistry.getTextFont());
      UIManager.put("ToggleButton.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("Menu.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.font", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
     	UIManager.put("List.font", FontRegistry.getTextFont());
     	UIManager.put("PasswordField.font", FontRegistry.getTextFont());
     	UIManager.put("TextField.font", FontRegistry.getTextFont());
     	UIManager.put("TextArea.font", FontRegistry.getTextFont());
     	UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
     	UIManager.put("Tree.font", FontRegistry.getTextFont());
     	UIManager.put("IFToggle.insets", new Insets (0, 0, 0, 0));
    } catch ( Throwable th ) {
      th.printStackTrace();
    }
	} // installMetalDefaults()


	public static void initialize()
	{
  	Properties prop = System.getProperties ();
  	prop.put ("javax.xml.parsers.DocumentBuilderFactory", "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
  	System.setProperties (prop);

		// Check the screen resolution and menu shortcuts;
		//   they are used by the laf initializers.
		//
		try {
			highResolution = Toolkit.getDefaultToolkit().getScreenResolution() > 100;
			menuShortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		} catch (Throwable th) {
			highResolution = false;
		}

		FontRegistry.setLargeFonts (highResolution);
		FontRegistry.setDialogFonts (highResolution);

		//  Get the system properties and ask for the "file.separator".
		//
		String separator = System.getProperty ("file.separator");
    if ( (separator != null) && (separator.length() > 0) ) 
    {
      TableHolder.fileSeparatorChar = separator.charAt(0);
    }

		//  Initialize Defaults based on laf.
		//
    switch ( Launcher.getLookAndFeelMode() )
    {
			case MACOS_LAF:
        installBasicDefaults();
        break;

			case WINDOWS_LAF:
				installWindowsXpDefaults();
				break;

     	case XP_LAF:
       installXpDefaults();
       break;

			case WINDOWS_CLASSIC_LAF:
        installClassicDefaults();
        break;

			case MULTI_LAF:
        System.err.println("Multi LAF not supported");
				installDefaultLaf();
        break;

			default:
        installDefaultLaf();
        break;
    } // switch
	} // initialize()


	public static void runMain(String[] args)
	{
		switch ( Launcher.getLookAndFeelMode() )
		{
			case DEFAULT_LAF:
				Launcher.main( args );
				break;

			default:
		} // switch
	} // runMain()


	private static void installDefaultLaf()
	{
  	try
  	{
    	if (("1.4".compareTo (System.getProperty ("java.version")) <= 0))
      {
        useLegacyFonts = false;
      }
			FontRegistry.selectFontSet (Launcher.getLookAndFeelMode());

    	UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("Button.font", FontRegistry.getTextFont());
      UIManager.put("ToggleButton.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("Menu.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.font", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
     	UIManager.put("List.font", FontRegistry.getTextFont());
     	UIManager.put("TextField.font", FontRegistry.getTextFont());
     	UIManager.put("TextArea.font", FontRegistry.getTextFont());
      UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
     	UIManager.put("Tree.font", FontRegistry.getTextFont());
     	UIManager.put("IFToggle.insets", new Insets (0, 0, 0, 0));
    } catch ( Throwable th ) {
      th.printStackTrace();
    }
	} // installDefaultLaf()


	public static void setWindowModified( JFrame frame, boolean modified )
	{
		JRootPane rootPane = frame.getRootPane();

		if ( rootPane == null )
		{
		  return;
		} // if

		if ( usesDocumentModifiedProperty() )
		{
			rootPane.putClientProperty( "Window.documentModified", modified ? Boolean.TRUE : Boolean.FALSE );
		} // if
		else
		{
      rootPane.putClientProperty( "windowModified", modified ? Boolean.TRUE : Boolean.FALSE );
    } // else
	} // setWindowModified()


  private static void installWindowsXpDefaults()
  {
  	try
  	{
      if (("1.4".compareTo (System.getProperty ("java.version")) <= 0))
      {
        useLegacyFonts = false;
      }
      else
      {
        isJava13 = ("1.3".compareTo (System.getProperty ("java.version")) <= 0);
      }

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			xpThemeActive = Boolean.TRUE.equals (toolkit.getDesktopProperty ("win.xpstyle.themeActive"));
			if (xpThemeActive) {
				xpThemeActive = (System.getProperty ("swing.noxp") == null);
			}

      FontRegistry.selectFontSet (Launcher.getLookAndFeelMode());

      UIManager.put("TabbedPane.font", FontRegistry.getTextFont());
      UIManager.put("Panel.font", FontRegistry.getTextFont());
      UIManager.put("Button.font", FontRegistry.getTextFont());
      UIManager.put("ToggleButton.font", FontRegistry.getTextFont());
      UIManager.put("RadioButton.font", FontRegistry.getTextFont());
      UIManager.put("CheckBox.font", FontRegistry.getTextFont());
      UIManager.put("Menu.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.font", FontRegistry.getTextFont());
      UIManager.put("MenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.font", FontRegistry.getTextFont());
      UIManager.put("CheckBoxMenuItem.acceleratorFont", FontRegistry.getTextFont());
      UIManager.put("ComboBox.font", FontRegistry.getTextFont());
      UIManager.put("Label.font", FontRegistry.getTextFont());
     	UIManager.put("List.font", FontRegistry.getTextFont());
      UIManager.put("PasswordField.font", FontRegistry.getTextFont());
     	UIManager.put("TextField.font", FontRegistry.getTextFont());
     	UIManager.put("TextArea.font", FontRegistry.getTextFont());
     	UIManager.put("TableColumn.font", FontRegistry.getTableFont());
      UIManager.put("TableHeader.font", FontRegistry.getTableFont());
      UIManager.put("Table.font", FontRegistry.getTableFont());
      UIManager.put("TitledBorder.font", FontRegistry.getTextFont());
      UIManager.put("Tree.font", FontRegistry.getTextFont());
      UIManager.put ("IFToggle.insets", new Insets (4, 4, 4, 4));
    } catch (Throwable th) {
      th.printStackTrace();
    }
  } // installWindowsXpDefaults()


	public static URL toUrl (File file)
		throws MalformedURLException
	{
		try {
			return (file.toURL ());
		} catch (NoSuchMethodError ex) {
			;
		}

		File			curFile = null;
		File			parentFile = null;
		String			curPath = null;

		String			url_file = "";

		// File.toURL() is missing: build the URL from the path components.
		//
		for (curPath = file.getAbsolutePath();
				curPath != null;
				curPath = parentFile.getParent ()) {

			parentFile = new File (curPath);
			curFile = new File (parentFile.getName ());
			if (curFile.getName().length() > 0) {
				url_file = "/" + curFile.getName() + url_file;
			} else {
				url_file = curPath.replace (File.separatorChar, '/') + url_file.substring (1);
			}
		}

		return (new URL ("file", "", url_file));
	} // toUrl()


	public static JFileChooser createFileChooser ()
	{
		JFileChooser result = null;
		int count = 0;

		while (result == null) {
			try {
				result = new JFileChooser ();
			} catch (NullPointerException ex) {
				if (count < 5) {
					count++;
					ErrorLog.logInfo ("NullPointerException instantiating JFileChooser. Attempt number " + count);
					try {
						Thread.sleep (200);
					} catch (InterruptedException ex2) {
						;
					}
				} else {
					ErrorLog.logInfo ("Too many Exceptions instantiating JFileChooser. Given up...");
					throw new Error ("Unable to instantiate a JFileChooser object");
				}
			}
		}
		return (result);
	} // createFileChooser()


	public static JFileChooser createFileChooser (String dir)
	{
		JFileChooser result = null;
		int count = 0;

		while (result == null) {
			try {
				result = new JFileChooser (dir);
			} catch (NullPointerException ex) {
				if (count < 5) {
					count++;
					ErrorLog.logInfo ("NullPointerException instantiating JFileChooser. Attempt number " + count);
					try {
						Thread.sleep (200);
					} catch (InterruptedException ex2) {
						;
					}
				} else {
					ErrorLog.logInfo ("Too many NullPointerExceptions instantiating JFileChooser. Given up...");
					throw new Error ("Unable to instantiate a JFileChooser object");
				}
			}
		}
		return (result);
	} // createFileChooser()


	public static boolean isJava14OrLater ()
	{
		if ("1.4".compareTo (System.getProperty ("java.version")) <= 0) {
			return (true);
		}
		return (false);
	} // isJava14OrLater()


   /**
    * Opens given url in an external URL browser
    * @param url - URL to be opened in the external browser
    */
   public static void openExternalUrl(String url)
   {
      try
      {
        RegistryKey key;
        switch ( TableHolder.getLookAndFeelType() )
        {
          case TableHolder.MACOS_LAF:
            MacOSFileManager.openURL(url);
            break;

          case TableHolder.WINDOWS_LAF:
            key = Registry.openKey(Registry.HKEY_CLASSES_ROOT,
													"http/shell/open/command",
													131097);
            if ( key != null )
            {
              String value = (String) Registry.queryValue(key, "");
              if ( value != null )
              {
                String commandToExecute;
                String quotedUrl = url.replace("\"", "%22");

                // Check if browser is configured to open in a command line arg
                int replacementLocation;
                if ((replacementLocation = value.indexOf('%')) > 0)
                 {
                   String [] replacementList = new String[] { quotedUrl };
                   commandToExecute = StringUtils.fillPercentPlaceholders(value, replacementList);
                 } // if
                 else
                 {
                   // no command line argument replacement
                   // simply append the argument in quotation marks
                   commandToExecute = value + " \"" + quotedUrl + "\"";
                 } // else
                Runtime.getRuntime().exec(commandToExecute);
              } // if
              else
              {
                ErrorLog.logWarning("openExternalUrl: key 'HKEY_CLASSES_ROOT/http/shell/open/command' is empty.");
              } // else
            } // if
            else
            {
              ErrorLog.logWarning("openExternalUrl: could not open key 'HKEY_CLASSES_ROOT/http/shell/open/command'.");
            } // else
            break;

          default:
            Runtime.getRuntime().exec(new String[] { "konqueror", url });
            break;
        } // switch
      } // try
      catch (Throwable th)
      {
        ErrorLog.logException (th);
      }
    } // end openExternalUrl()



	/**
	* <p>Opens given file in an external file manager.
	*
	* <p>If the platform supports a file manager,
	* then <code>true</code> is returned.
	*
	* @param filename - filename to be opened in the external file manager
	*
	* @return flag indicating if default file manager has been used.
	*/
	public static boolean openExternalFile(String filename)
	{
    RegistryKey key = null;
    RegistryKey key2;
		boolean retVal = true;	// Assume everyone understands

	 	try
	 	{
  		switch ( getLookAndFeelType () )
  		{
      	case TableHolder.MACOS_LAF:
						if ( isMacOS() )
						{
      				String [] command = new String[] { "open", filename};
      				Runtime.getRuntime().exec (command);
						} // if
      			break;

				case TableHolder.WINDOWS_LAF:
        	// Check the settings for the file type
					//
 					int extensionIndex = filename.lastIndexOf ('.');

					if (extensionIndex < 0)
					{
          	ErrorLog.logWarning ("openExternalFile: " + filename + " has no extension.");
						retVal = false;
					} // if
					else
					{
						String extension = filename.substring (extensionIndex);

        		key = Registry.openKey (Registry.HKEY_CLASSES_ROOT, extension, 131097);

        		if (key == null)
						{
          		ErrorLog.logWarning ("openExternalFile: could not open key 'HKEY_CLASSES_ROOT/"
										+ extension	+ "/shell/open/command'.");
							retVal = false;
						} // if
						else
						{
        			String mimeType = (String) Registry.queryValue(key, "");

							key2 = Registry.openKey (Registry.HKEY_CLASSES_ROOT, mimeType + "/shell/open/command",
													131097);

        			if (key2 != null)
							{
	 							String value = (String) Registry.queryValue(key2, "");
              	if (value != null)
              	{
                	String commandToExecute;

                	// Check if the application is configured to work via a command line arg
                	int replacementLocation;
                	if ((replacementLocation = value.indexOf('%')) > 0) 
                	{
						  			String [] replacementList = new String[] { filename };
                   	commandToExecute = StringUtils.fillPercentPlaceholders(value, replacementList);
                	} // if 
                	else
                	{
                  	// no command line argument replacement
                  	// simply append the argument in quotation marks
                  	commandToExecute = value + " \"" + filename + "\"";
                	} // else

                	Runtime.getRuntime().exec(commandToExecute);
              	} // if
              	else
              	{
                	ErrorLog.logWarning ("openExternalFile: key 'HKEY_CLASSES_ROOT/" + mimeType 
										+ "/shell/open/command' is empty.");
									retVal = false;
              	} // else
							} // if
              else
              {
                ErrorLog.logWarning ("openExternalFile: could not open key 'HKEY_CLASSES_ROOT/" + mimeType
									 + "/shell/open/command'.");
								retVal = false;
              } // else
						} // else
					} // else
        	break;
      	default:
						String extension = StringUtils.getExtension(filename);
						if ( extension != null )
						{
							ResourceBundle resource = ResourceBundle.getBundle("config/linux-bindings");
							String command = resource.getString(extension.substring(1).toLowerCase());
    					String [] args = { command, filename };
        			java.lang.Runtime.getRuntime().exec(args); 
						} // if
           	break;
  		} // switch
  	} // try
  	catch (Throwable th)
  	{
    	ErrorLog.logException (th);
			retVal = false;
  	} // catch
		return (retVal);
	} // openExternalFile()


	public static void setToolBarButtonMargin (JButton button, boolean production)
	{
		Insets insets = UIManager.getInsets ("ToolBarButton.margin");

		if (insets != null) {
			button.setMargin (insets);
		} else {
			button.setMargin (new Insets (2, 2, 2, 2));
		}
	} // setToolBarButtonMargin()


	public static boolean isXpThemeActive ()
	{
		return (xpThemeActive);
	} // isXpThemeActive()


	/**
	 *  Return the screen insets of the device the graphics draws on,
	 *    or a default of 20 pixels at the top if they are not available.
	 *    Toolkit.getScreenInsets is looked up reflectively.
	 */
	public static Insets getScreenInsets (Graphics graphics) {
		Insets result;

		try {
			GraphicsConfiguration config = ((Graphics2D) graphics).getDeviceConfiguration ();
			Toolkit toolkit = Toolkit.getDefaultToolkit ();
			result = (Insets) toolkit.getClass ().getMethod ("getScreenInsets",
																	new Class[] { GraphicsConfiguration.class })
										.invoke (toolkit, new Object[] { config });
		} catch (Throwable th) {
			result = new Insets (20, 0, 0, 0);
		}
		return (result);
	} // getScreenInsets()


	/**
	 *  Return the bounds of the device the graphics draws on,
	 *    or the screen size if they are not available.
	 */
	public static Rectangle getScreenBounds (Graphics graphics) {
		Rectangle result;

		try {
			GraphicsConfiguration config = ((Graphics2D) graphics).getDeviceConfiguration ();
			result = config.getBounds ();
		} catch (Throwable th) {
			result = new Rectangle (Toolkit.getDefaultToolkit ().getScreenSize ());
		}
		return (result);
	} // getScreenBounds()

}
