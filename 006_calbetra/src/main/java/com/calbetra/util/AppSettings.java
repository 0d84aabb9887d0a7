package com.calbetra.util;

import com.calbetra.model.IFApplication;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Platform settings as the Schwyz forms ask for them: platform type, fonts, icons and opening
 * files. The work is done by {@link PlatformUtils} and {@link FontTheme}.
 */
public final class AppSettings {

    private AppSettings() {
    }

    // start and end of the application

    public static void init() {
        PlatformUtils.initialize();
    }

    /**
     * Registers the running application (its frames get the wait cursor while it is busy).
     */
    public static void setApplication(Object application) {
        if (application instanceof IFApplication)
            PlatformUtils.installWaitCursor((IFApplication) application);
    }

    public static void shutdown() {
        PlatformUtils.removeWaitCursor();
    }

    // platform

    /**
     * The platform type (PlatformUtils.OS_MAC = 1, OS_WINDOWS = 2, ...).
     */
    public static int getMode() {
        return PlatformUtils.getPlatformType();
    }

    public static int platform() {
        return PlatformUtils.getPlatformType();
    }

    public static int getPlatform() {
        return PlatformUtils.getPlatformType();
    }

    public static int getOperatingSystem() {
        return PlatformUtils.getPlatformType();
    }

    public static boolean isMac() {
        return PlatformUtils.isMac();
    }

    /**
     * Table headers are drawn with a raised bevel where the look and feel has no header border of
     * its own.
     */
    public static boolean isBevelBorderStyle() {
        return UIManager.getBorder("TableHeader.cellBorder") == null;
    }

    public static Insets getScreenInsets(Graphics g) {
        return PlatformUtils.getScreenInsets(g);
    }

    public static Rectangle getScreenBounds(Graphics g) {
        return PlatformUtils.getScreenBounds(g);
    }

    // fonts

    public static Font getDefaultFont() {
        return PlatformUtils.getDefaultFont();
    }

    public static Font getHeadingFont() {
        return PlatformUtils.getHeadingFont();
    }

    public static Font getFont() {
        return FontTheme.getPlainFont();
    }

    public static Font getLabelFont() {
        return FontTheme.getLabelFont();
    }

    public static Font getCheckBoxFont() {
        return FontTheme.getLabelFont();
    }

    public static Font getHeaderFont() {
        return FontTheme.getBoldFont();
    }

    public static Font getHintFont() {
        return FontTheme.getSmallItalicFont();
    }

    // icons and images (size 0..3, plain or with shadow)

    public static String getIconPath(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static String getImagePath(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static String getResourcePath(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static String resourcePath(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    /**
     * The icon of that name, or null if the resource is missing.
     */
    public static Icon getIcon(String name, int size, boolean shadow) {
        java.net.URL url = AppSettings.class.getResource(PlatformUtils.getIconPath(name, size, shadow));
        return url == null ? null : new ImageIcon(url);
    }

    public static Icon mandatoryIcon() {
        return PlatformUtils.getMandatoryIcon();
    }

    public static Icon importedIcon() {
        return PlatformUtils.getImportedIcon();
    }

    // opening files and pages

    public static boolean openDocument(String path) {
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean openExternal(String path) {
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean openFile(File file) {
        return PlatformUtils.openFileWithDefaultApp(file);
    }

    public static void openUrl(String url) {
        PlatformUtils.openUrlInBrowser(url);
    }
}
