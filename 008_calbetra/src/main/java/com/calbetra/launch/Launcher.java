/*
 * Prepares the JVM before the application UI starts, through main. main first sets the default and
 * date locales from system properties and exits if one is not available. It then installs the
 * system Swing look and feel and finally sends stdout and stderr to files under the local
 * application data folder. The look-and-feel setters record the chosen mode and the Java and OS
 * version flags in static fields, and the isMac... queries and getExecutableSuffix read those
 * fields. Other helpers format messages with numbered placeholders, remap Ctrl key bindings to
 * Meta, and build file URLs.
 */
package com.calbetra.launch;

import com.calbetra.util.FolderLocator;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class Launcher {

	//legal values of lookAndFeelMode
	public static final int DEFAULT_LOOK = 0;
	/**
	 * The setters below store these as lookAndFeelMode; isMac... and getExecutableSuffix compare
	 * against them.
	 */
	public static final int MAC_LOOK = 1;
	public static final int WINDOWS_LOOK = 2;
	public static final int MOTIF_LOOK = 3;
	public static final int METAL_LOOK = 4;
	public static final int MULTI_LOOK = 5;
	
	/**
	 * Set only by setMacLookAndFeel, true when java.version sorts after "1.2" as a string; read by
	 * isMacNotLegacy and isMacJava14OrLater.
	 */
	private static boolean oldJava = false;
	private static boolean useScreenMenuBar = false;
	private static boolean leopardOrLater = false;
	/**
	 * Cleared by most look-and-feel setters on Java 1.4 or later; it stays true only when no
	 * setter has run or the runtime sorts before "1.4".
	 */
	protected static boolean usePlatformFonts = true;
	/**
	 * Stays DEFAULT_LOOK until applySystemLookAndFeel runs, so queries made earlier report no
	 * platform.
	 */
	private static int lookAndFeelMode = DEFAULT_LOOK;
	/**
	 * Null until configureLocales runs; after that it is never null.
	 */
	private static Locale dateLocale = null;
	public static boolean verbose = false;
	
	private Launcher() {}
	
	/**
	 * Answers what suffix executables should have in the current lookAndFeel mode: ".exe" on
	 * Windows, ".app" on a Mac running Java newer than 1.2, otherwise an empty string.
	 */

	public static String getExecutableSuffix() {
		// Before applySystemLookAndFeel runs, the mode is DEFAULT_LOOK and the suffix is empty.
		if (lookAndFeelMode == WINDOWS_LOOK)
			return ".exe";
		if (lookAndFeelMode == MAC_LOOK)
			return isMacJava14OrLater() ? ".app" : "";
		return "";
	}
	
	public static Locale getDateLocale() {
		return dateLocale;
	}

	//L&Fs
	
	public final static Font boldFont = new Font("sansserif", Font.BOLD, 12);
	public final static Font plainFont = new Font("sansserif", Font.PLAIN, 12);
	public final static Font smallBoldFont = new Font("sansserif", Font.BOLD, 11);
	public final static Color lightGray = new Color(220, 220, 220);
	public final static Color white = new Color(255, 255, 255);

	public static int getLookAndFeelMode() {
		return lookAndFeelMode;
	}

	public static boolean isMacNotLegacy() {
		return lookAndFeelMode == MAC_LOOK && !oldJava;
	}

	public static boolean isMacJava14OrLater() {
		return lookAndFeelMode == MAC_LOOK && oldJava;
	}

	public static boolean isScreenMenuBarActive() {
		return lookAndFeelMode == MAC_LOOK && useScreenMenuBar;
	}

	public static boolean isLeopardMac() {
		return lookAndFeelMode == MAC_LOOK && leopardOrLater;
	}

	public final static char[] illegalFileNameChars = new char[] { '/', '\\', ':', '"', '#' };
	
	/**
	 * Both codes are matched without regard to case against every available locale.
	 */
	public static boolean isLocaleSupported(String language, String country) {
		try {
			Locale[] availableLocales = Locale.getAvailableLocales();
			int count = availableLocales.length;
			for (int i = 0; i < count; i++)
				if (language.equalsIgnoreCase(availableLocales[i].getLanguage()) && country.equalsIgnoreCase(availableLocales[i].getCountry()))
					return true;
			return false;
		} catch (NoSuchMethodError e) {
			return true; /* the locale list is not available at runtime; assume supported */
		}
	}

	/**
	 * Replaces single-digit placeholders {0} to {8} with args, using an empty string for an index
	 * past the end of args. It then turns each two-character backslash-n sequence into a newline.
	 * With null args, placeholders are left as they are, but escapes are still converted.
	 */
	public static String formatMessage(String unformatted, String[] args) {
		if (unformatted == null)
			return null;
		String string = unformatted;
		
		if (args != null)
			for (int i = string.indexOf('{'); i != -1; i = string.indexOf('{', i + 1)) {
				// Only a brace with exactly one character before a closing brace is treated as a
				// placeholder; the check keeps charAt(i + 2) inside the string.
				if (i < string.length() - 2 && string.charAt(i + 2) == '}') {
					int id = Integer.parseInt(string.substring(i + 1, i + 2));
					if (id < 0 || id >= 9)
						continue; /* only placeholders {0} to {8} are supported */
					String replacement = id < args.length ? args[id] : "";
					// The search then resumes at i + 1 in the new string, so it scans the inserted
					// replacement text as well.
					string = string.substring(0, i) + replacement + string.substring(i + 3, string.length());
				}
		}
		
		// Other backslash escapes and a trailing backslash are left in place.
		for (int i = string.indexOf('\\'); i != -1; i = string.indexOf('\\', i + 1)) {
			if (i >= string.length() - 1)
				continue;
			char ch = string.charAt(i + 1);
			switch (ch) {
				case 'n' : string = string.substring(0, i) + '\n' + string.substring(i + 2, string.length()); break;
			}
		}
		return string;
	}

	/**
	 * Uses Messages, which loads its bundle for the current default locale, and configureLocales
	 * calls this before changing that default.
	 */
	public static void showUnsupportedLocaleError(String language, String country) {
		String fmt = Messages.getMessage("nosuchlocale.message");
		String msg = formatMessage(fmt, new String[] { language, country });
		String title = Messages.getMessage("error");
		String OK = Messages.getMessage("common.ok");
		JOptionPane.showOptionDialog(null, msg, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] { OK }, null);
	}

	/**
	 * Both files are opened in append mode and resolved against the local app data folder. If
	 * either property is unset, that stream is left untouched. A failure is reported on the
	 * current System.err, which may already be the redirected one.
	 */
	public static void redirectStreams() {
		File appData = FolderLocator.getLocalAppDataDir();
		
		String errFileName = System.getProperty("system.err");
		if (errFileName != null) {
			File errFile = new File(appData, errFileName);
			try {
				System.setErr(new PrintStream(new FileOutputStream(errFile.getAbsolutePath(), true)));
			} catch (FileNotFoundException e) {
				System.err.println("Could not reroute System.err to " + errFile.getAbsolutePath());
				e.printStackTrace();
			}
		}
		
		String outFileName = System.getProperty("system.out");
		if (outFileName != null) {
			File outFile = new File(appData, outFileName);
			try {
				System.setOut(new PrintStream(new FileOutputStream(outFile.getAbsolutePath(), true)));
			} catch (FileNotFoundException e) {
				System.err.println("Could not reroute System.out to " + outFile.getAbsolutePath());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The language and region properties only take effect when both are set. The date locale falls
	 * back to the default locale, which may have just been changed above.
	 */
	public static void configureLocales() {
		String language = System.getProperty("com.calbetra.language");
		String region = System.getProperty("com.calbetra.region");
		if (language != null && region != null) {
			if (!isLocaleSupported(language, region)) {
				showUnsupportedLocaleError(language, region);
				System.exit(1);
			}
			Locale.setDefault(new Locale(language, region));
		}
		String dateLang = System.getProperty("com.calbetra.dates.language");
		String dateRegion = System.getProperty("com.calbetra.dates.region");
		if (dateLang != null && dateRegion != null) {
			if (!isLocaleSupported(dateLang, dateRegion)) {
				showUnsupportedLocaleError(dateLang, dateRegion);
				System.exit(1);
			}
			dateLocale = new Locale(dateLang, dateRegion);
		} else
			dateLocale = Locale.getDefault();
	}

	/**
	 * Replaces the Control modifier with Meta in the key bindings of the given text component type.
	 */
	public static void remapKeyBindings(String swingClass) {
		// Returns quietly if the look and feel does not define a KeyBinding array under this key.
		Object keyBindingsObject = UIManager.get(swingClass + ".keyBindings");
		if (!(keyBindingsObject instanceof JTextComponent.KeyBinding[]))
			return;
		JTextComponent.KeyBinding[] keyBindings = (JTextComponent.KeyBinding[]) keyBindingsObject;
		for (int i = 0; i < keyBindings.length; i++) {
			KeyStroke key = keyBindings[i].key;
			int modifiers = key.getModifiers();
			// The Ctrl bit is known to be set, so subtracting it clears it, e.g. Ctrl+C becomes
			// Meta+C. Other modifiers such as Shift are kept.
			if ((modifiers & InputEvent.CTRL_MASK) != 0) {
				modifiers = (modifiers - InputEvent.CTRL_MASK) | InputEvent.META_MASK;
				key = KeyStroke.getKeyStroke(key.getKeyCode(), modifiers);
				keyBindings[i].key = key;
			}
		}
		// The array entries were changed in place; putting the array back stores it under the same
		// key.
		UIManager.put(swingClass + ".keyBindings", keyBindings);
	}
	
	private static void setMacLookAndFeel(String className) {
		try {
			lookAndFeelMode = MAC_LOOK;
			String jversion = System.getProperty("java.version");
			// Version checks here compare strings lexicographically, e.g. "1.8.0" sorts after
			// "1.2" and after "1.4".
			oldJava = "1.2".compareTo(jversion) < 0;
			if (oldJava) {
				String osversion = System.getProperty("os.version");
				System.setProperty("com.apple.macos.use-file-dialog-packages", "true");
				useScreenMenuBar = "1.4".compareTo(jversion) <= 0;
				// Both strings are compared as text, e.g. "10.4.11" sorts before "10.5", so that
				// case gives false.
				leopardOrLater = "1.5".compareTo(jversion) <= 0 && "10.5".compareTo(osversion) <= 0;
				usePlatformFonts = false;
				//the screen menu bar property name depends on the Java version
				if (useScreenMenuBar)
					System.setProperty("apple.laf.useScreenMenuBar", "true");
				else
					System.setProperty("com.apple.macos.useScreenMenuBar", "true");
			} else {
				// Reached only when java.version does not sort after "1.2"; this is where Ctrl
				// bindings in text fields and areas are switched to Meta.
				remapKeyBindings("TextField");
				remapKeyBindings("TextArea");
			}
			// The mode and version flags are already set before this call, so they keep their
			// values even if the look and feel fails to install; any Throwable is only printed.
			UIManager.setLookAndFeel(className);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void setMetalLookAndFeel(String className) {
		try {
			lookAndFeelMode = METAL_LOOK;
			String jversion = System.getProperty("java.version");
			if ("1.4".compareTo(jversion) <= 0)
				usePlatformFonts = false;
			UIManager.setLookAndFeel(className);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void setMotifLookAndFeel(String className) {
		try {
			lookAndFeelMode = MOTIF_LOOK;
			String jversion = System.getProperty("java.version");
			if ("1.4".compareTo(jversion) <= 0)
				usePlatformFonts = false;
			UIManager.setLookAndFeel(className);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected static void setMultiLookAndFeel(String className) {
		try {
			lookAndFeelMode = MULTI_LOOK;
			String jversion = System.getProperty("java.version");
			if ("1.4".compareTo(jversion) <= 0)
				usePlatformFonts = false;
			UIManager.setLookAndFeel(className);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void applySystemLookAndFeel() {
		// Checks the class name, case-sensitively, in the order Windows, Mac, apple, motif, metal,
		// multi. The first substring that matches picks the setter, and a name that matches none
		// goes to the default setter.
		String lafClassName = UIManager.getSystemLookAndFeelClassName();
		if (lafClassName.indexOf("Windows") != -1)
			setWindowsLookAndFeel(lafClassName);
		else if (lafClassName.indexOf("Mac") != -1)
			setMacLookAndFeel(lafClassName);
		else if (lafClassName.indexOf("apple") != -1)
			setMacLookAndFeel(lafClassName);
		else if (lafClassName.indexOf("motif") != -1)
			setMotifLookAndFeel(lafClassName);
		else if (lafClassName.indexOf("metal") != -1)
			setMetalLookAndFeel(lafClassName);
		else if (lafClassName.indexOf("multi") != -1) {
			System.err.println("Multi LAF not supported");
			setDefaultLookAndFeel(lafClassName);
		} else
			setDefaultLookAndFeel(lafClassName);
	}
	
	/**
	 * The order matters: locales come first so that the locale error dialog can appear and exit
	 * before any UI setup, and stream redirection comes last.
	 */
	public static void main(String args[]) {
		configureLocales();
		applySystemLookAndFeel();
		redirectStreams();
	}

	private static void setDefaultLookAndFeel(String lafClassName) {
		try {
			lookAndFeelMode = DEFAULT_LOOK;
			String jversion = System.getProperty("java.version");
			if ("1.4".compareTo(jversion) <= 0)
				usePlatformFonts = false;
			// An empty class name leaves the current look and feel in place, but the mode is still
			// recorded as DEFAULT_LOOK.
			if (lafClassName.length() > 0)
				UIManager.setLookAndFeel(lafClassName);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void setWindowsLookAndFeel(String className) {
		try {
			lookAndFeelMode = WINDOWS_LOOK;
			String jversion = System.getProperty("java.version");
			// Only a runtime sorting before "1.4" sets the platform-font system property and keeps
			// usePlatformFonts true.
			if ("1.4".compareTo(jversion) > 0) {
				//before Java 1.4, turn on use of the platform fonts
				Properties props = System.getProperties();
				props.put("java2d.font.usePlatformFont", "true");
				System.setProperties(props);
			} else
				usePlatformFonts = false;
			UIManager.setLookAndFeel(className);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts a file to a URL, building the URL by hand when File.toURL is missing at runtime.
	 */
		
	public static URL toUrl(File file) throws MalformedURLException {
		// If the runtime lacks File.toURL, the URL path is built by walking from the absolute path
		// up to its root.
		try {
			return file.toURL();
		} catch (NoSuchMethodError e) {
			String urlPart = "";
			File parentFile;
			String parent = file.getAbsolutePath();
			while (parent != null) {
				parentFile = new File(parent);
				String name = parentFile.getName();
				// Names are prepended, and the root, whose name is empty, adds its own text with
				// separators made into slashes. For example, C:\a gives "/a", and then the root
				// "C:\" gives "C:/" + "a", which is "C:/a". On Unix, "/a/b" ends as "/a/b".
				if (name.length() > 0)
					urlPart = "/" + name + urlPart;
				else
					urlPart = parent.replace(File.separatorChar, '/') + urlPart.substring(1);
				parent = parentFile.getParent();
			}
			// The file protocol with an empty host.
			return new URL("file", "", urlPart);
		}
	}

}
