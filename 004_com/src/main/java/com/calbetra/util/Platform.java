package com.calbetra.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What differs between the operating systems the program runs on: file names, icons, fonts and
 * how files and links are opened.
 */
public final class Platform {

	private static final Logger LOG = LoggerFactory.getLogger(Platform.class);

	/** The icon sizes by size index, in pixels. */
	private static final int[] ICON_SIZES = { 16, 24, 32, 48 };

	private static boolean useBigFonts;

	private Platform() {
	}

	/** The desktop the program runs on; elsewhere than Windows and macOS, its look and feel. */
	public enum OperatingSystem {
		WINDOWS, MACOS, GTK, MOTIF, METAL, MULTI
	}

	public static OperatingSystem getOperatingSystem() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if (os.startsWith("windows")) {
			return OperatingSystem.WINDOWS;
		}
		if (os.startsWith("mac")) {
			return OperatingSystem.MACOS;
		}
		String laf = UIManager.getLookAndFeel() == null ? "" : UIManager.getLookAndFeel().getID();
		if ("GTK".equals(laf)) {
			return OperatingSystem.GTK;
		}
		if ("Motif".equals(laf)) {
			return OperatingSystem.MOTIF;
		}
		if ("Metal".equals(laf)) {
			return OperatingSystem.METAL;
		}
		return OperatingSystem.MULTI;
	}

	public static String getFileSeparator() {
		return File.separator;
	}

	/** The suffix of the settings file names on this system. */
	public static String getSettingsFileSuffix() {
		return getOperatingSystem() == OperatingSystem.WINDOWS ? ".ini" : ".properties";
	}

	/** The longest file name the file systems of all supported systems accept. */
	public static int maxFileNameLength() {
		return 255;
	}

	/**
	 * The first character of the name that no supported file system allows in a file name, or 0
	 * when there is none.
	 */
	public static char findIllegalChar(String name) {
		for (char c : name.toCharArray()) {
			if (c < 32 || "\\/:*?\"<>|".indexOf(c) >= 0) {
				return c;
			}
		}
		return 0;
	}

	public static char findInvalidChar(String name) {
		return findIllegalChar(name);
	}

	/** The resource path of an icon: /icons/SIZExSIZE/plain or shadow/NAME.png. */
	public static String iconPath(String name, int sizeIndex, boolean shadow) {
		int s = ICON_SIZES[Math.max(0, Math.min(sizeIndex, ICON_SIZES.length - 1))];
		return "/icons/" + s + "x" + s + "/" + (shadow ? "shadow" : "plain") + "/" + name + ".png";
	}

	public static String getIconPath(String name, int sizeIndex, boolean shadow) {
		return iconPath(name, sizeIndex, shadow);
	}

	public static String resourcePath(String name, int sizeIndex, boolean shadow) {
		return iconPath(name, sizeIndex, shadow);
	}

	/** The icon path of a name, or the name itself when it is already a path. */
	public static String resolveIconPath(String name, int sizeIndex, boolean shadow) {
		return name.indexOf('/') >= 0 ? name : iconPath(name, sizeIndex, shadow);
	}

	public static Icon getErrorIcon() {
		return UIManager.getIcon("OptionPane.errorIcon");
	}

	public static Icon getWarningIcon() {
		return UIManager.getIcon("OptionPane.warningIcon");
	}

	public static Icon getHintIcon() {
		return UIManager.getIcon("OptionPane.informationIcon");
	}

	public static boolean isZoomSupported() {
		return getOperatingSystem() == OperatingSystem.WINDOWS || getOperatingSystem() == OperatingSystem.MACOS;
	}

	/** A small screen, on which windows open at full size. */
	public static boolean isMobile() {
		return !GraphicsEnvironment.isHeadless() && Toolkit.getDefaultToolkit().getScreenSize().width < 1024;
	}

	public static boolean isHighDpi() {
		return !GraphicsEnvironment.isHeadless() && Toolkit.getDefaultToolkit().getScreenResolution() > 120;
	}

	public static void setUseBigFonts(boolean big) {
		useBigFonts = big;
	}

	public static boolean isUseBigFonts() {
		return useBigFonts;
	}

	public static JFileChooser createFileChooser() {
		return new JFileChooser();
	}

	/** Opens the file with the program the desktop associates with it; false when that fails. */
	public static boolean openFile(String path) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(new File(path));
				return true;
			}
		} catch (IOException | IllegalArgumentException e) {
			LOG.error("Can't open {}", path, e);
		}
		return false;
	}

	public static void open(String path) {
		openFile(path);
	}

	/** Opens the link in the desktop's browser. */
	public static void openUrl(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (IOException | URISyntaxException e) {
			LOG.error("Can't open {}", url, e);
		}
	}
}
