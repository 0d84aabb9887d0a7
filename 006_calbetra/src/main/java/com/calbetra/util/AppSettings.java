/*
 * Gives the forms one static entry point for platform services: the platform type, screen
 * geometry, fonts, icon paths and icons, and opening files and web pages. Each call delegates to
 * PlatformUtils or FontTheme, or reads the UIManager defaults, and keeps no state of its own. Many
 * differently named methods return the same result, so dialogs written against different names get
 * identical fonts and paths. The lifecycle calls come in a pair: setApplication installs a wait
 * cursor and shutdown removes it.
 */
package com.calbetra.util;

import com.calbetra.model.IFApplication;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * Platform settings as the Schwyz forms ask for them: platform type, fonts, icons and opening
 * files. The work is done by {@link PlatformUtils} and {@link FontTheme}. AppFonts and Fonts are
 * the same settings under the names some dialogs use.
 */
public class AppSettings {

    /**
     * Package-private so that the empty subclasses AppFonts and Fonts can extend it. Their own
     * constructors are private, so neither class is ever instantiated.
     */
    AppSettings() {
    }

    // start and end of the application

    public static void init() {
        // Only delegates. AppSettings itself keeps nothing that needs initializing.
        PlatformUtils.initialize();
    }

    /**
     * Registers the running application (its frames get the wait cursor while it is busy).
     */
    public static void setApplication(Object application) {
        // Any other object is silently ignored, and so is null, because instanceof is false for
        // null.
        if (application instanceof IFApplication)
            PlatformUtils.installWaitCursor((IFApplication) application);
    }

    public static void shutdown() {
        // Undoes the installWaitCursor step of setApplication.
        PlatformUtils.removeWaitCursor();
    }

    // platform

    /**
     * The platform type (PlatformUtils.OS_MAC = 1, OS_WINDOWS = 2, ...).
     */
    public static int getMode() {
        // getMode, platform, getPlatform and getOperatingSystem all return this same value.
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
        // UIManager is read on every call, so the answer follows whatever look and feel is current
        // at that moment. isBevelHeader, useBevelBorder and useBevelBorders return the same value.
        return UIManager.getBorder("TableHeader.cellBorder") == null;
    }

    public static boolean isBevelHeader() {
        return isBevelBorderStyle();
    }

    public static boolean useBevelBorder() {
        return isBevelBorderStyle();
    }

    public static boolean useBevelBorders() {
        return isBevelBorderStyle();
    }

    /**
     * The Graphics is passed through unchanged. Screen insets and bounds are chosen by
     * PlatformUtils from it.
     */
    public static Insets getScreenInsets(Graphics g) {
        return PlatformUtils.getScreenInsets(g);
    }

    public static Rectangle getScreenBounds(Graphics g) {
        return PlatformUtils.getScreenBounds(g);
    }

    // fonts

    public static Font getDefaultFont() {
        // The default, heading and text fonts come from PlatformUtils; every other font here comes
        // from FontTheme.
        return PlatformUtils.getDefaultFont();
    }

    public static Font getHeadingFont() {
        // This is not the same font as getHeaderFont, which returns FontTheme's bold font.
        return PlatformUtils.getHeadingFont();
    }

    public static Font getFont() {
        // getFont, getRegularFont and getFieldFont all return the plain font.
        return FontTheme.getPlainFont();
    }

    public static Font getLabelFont() {
        // getLabelFont, getCheckBoxFont, getOptionFont and labelFont all return the label font.
        return FontTheme.getLabelFont();
    }

    public static Font getCheckBoxFont() {
        return FontTheme.getLabelFont();
    }

    public static Font getHeaderFont() {
        // getHeaderFont, getBoldFont and boldFont all return the bold font.
        return FontTheme.getBoldFont();
    }

    public static Font getHintFont() {
        return FontTheme.getSmallItalicFont();
    }

    public static Font getBoldFont() {
        return FontTheme.getBoldFont();
    }

    public static Font boldFont() {
        return FontTheme.getBoldFont();
    }

    public static Font getTitleFont() {
        return FontTheme.getBoldLargeFont();
    }

    public static Font getHighlightFont() {
        // getHighlightFont, getEmphasisFont, emphasisFont and getTotalFont all return the label
        // bold font.
        return FontTheme.getLabelBoldFont();
    }

    public static Font getEmphasisFont() {
        return FontTheme.getLabelBoldFont();
    }

    public static Font emphasisFont() {
        return FontTheme.getLabelBoldFont();
    }

    public static Font getTotalFont() {
        return FontTheme.getLabelBoldFont();
    }

    public static Font getRegularFont() {
        return FontTheme.getPlainFont();
    }

    public static Font getFieldFont() {
        return FontTheme.getPlainFont();
    }

    public static Font getOptionFont() {
        return FontTheme.getLabelFont();
    }

    public static Font labelFont() {
        return FontTheme.getLabelFont();
    }

    public static Font caseFont() {
        return FontTheme.getLabelItalicFont();
    }

    public static Font getTextFont() {
        return PlatformUtils.getTextFont();
    }

    // icons and images (size 0..3, plain or with shadow)

    public static String getIconPath(String name, int size, boolean shadow) {
        // Every path method in this section returns the same string for the same name, size and
        // shadow arguments.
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
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package and returns null when nothing is found. That null is how a missing icon becomes
        // a null result instead of an exception.
        java.net.URL url = AppSettings.class.getResource(PlatformUtils.getIconPath(name, size, shadow));
        return url == null ? null : new ImageIcon(url);
    }

    public static String iconPath(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static String getIconResource(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static String getResourceName(String name, int size, boolean shadow) {
        return PlatformUtils.getIconPath(name, size, shadow);
    }

    public static Icon get(String name, int size, boolean shadow) {
        // Like loadIcon, this only renames getIcon, so callers must handle a null result too.
        return getIcon(name, size, shadow);
    }

    public static Icon loadIcon(String name, int size, boolean shadow) {
        return getIcon(name, size, shadow);
    }

    public static Icon mandatoryIcon() {
        return PlatformUtils.getMandatoryIcon();
    }

    public static Icon importedIcon() {
        return PlatformUtils.getImportedIcon();
    }

    // opening files and pages

    public static boolean openDocument(String path) {
        // String paths go to openExternalFile; File arguments, in openFile(File) and showFile, go
        // to openFileWithDefaultApp. The boolean result is whatever PlatformUtils reports.
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean openExternal(String path) {
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean openFile(File file) {
        return PlatformUtils.openFileWithDefaultApp(file);
    }

    public static boolean openFile(String path) {
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean open(String path) {
        return PlatformUtils.openExternalFile(path);
    }

    public static boolean showFile(File file) {
        return PlatformUtils.openFileWithDefaultApp(file);
    }

    public static JFileChooser createFileChooser() {
        return PlatformUtils.createFileChooser();
    }

    public static void openUrl(String url) {
        // Unlike the file openers, this gives no result back to the caller.
        PlatformUtils.openUrlInBrowser(url);
    }
}
