package com.calbetra.common;

import java.awt.Font;

/**
 * The shared fonts of the dialogs and forms. The family and base size follow the look and feel
 * type (the LAF_ constants of PlatformUtils); on high resolution screens every size is one point
 * larger. PlatformUtils sets the type and the resolution before it puts the fonts into UIManager.
 */
public class BoldFonts {

    private static int lookAndFeelType = PlatformUtils.LAF_DEFAULT;
    private static boolean highResolution = false;
    private static int sizeOffset = 0;

    private static Font bodyFont;
    private static Font boldFont;
    private static Font labelFont;
    private static Font tableFont;
    private static Font headingFont;
    private static Font titleFont;
    private static Font subtitleFont;
    private static Font menuFont;

    static {
        createFonts();
    }

    private BoldFonts() {
    }

    public static void setLookAndFeelType(int type) {
        lookAndFeelType = type;
        createFonts();
    }

    public static void setHighResolution(boolean value) {
        highResolution = value;
    }

    /**
     * Sizes the fonts for the screen: one point larger on high resolution screens.
     */
    public static void adjustSizes(boolean highRes) {
        sizeOffset = highRes ? 1 : 0;
        createFonts();
    }

    private static void createFonts() {
        String family;
        int size;
        switch (lookAndFeelType) {
            case PlatformUtils.LAF_MACOS:
                family = "Lucida Grande";
                size = 13;
                break;
            case PlatformUtils.LAF_WINDOWS:
            case PlatformUtils.LAF_WINDOWS_XP:
                family = "Tahoma";
                size = 11;
                break;
            default:
                family = "Dialog";
                size = 12;
                break;
        }
        size += sizeOffset;
        bodyFont = new Font(family, Font.PLAIN, size);
        boldFont = new Font(family, Font.BOLD, size);
        labelFont = new Font(family, Font.PLAIN, size - 1);
        tableFont = new Font(family, Font.PLAIN, size - 1);
        headingFont = new Font(family, Font.BOLD, size + 1);
        titleFont = new Font(family, Font.BOLD, size + 3);
        subtitleFont = new Font(family, Font.BOLD, size + 1);
        menuFont = new Font(family, Font.PLAIN, size);
    }

    public static boolean isHighResolution() {
        return highResolution;
    }

    public static Font getBodyFont() {
        return bodyFont;
    }

    public static Font getFont() {
        return bodyFont;
    }

    public static Font getDefaultFont() {
        return bodyFont;
    }

    public static Font getBoldFont() {
        return boldFont;
    }

    public static Font getLabelFont() {
        return labelFont;
    }

    public static Font labelFont() {
        return labelFont;
    }

    public static Font getTableFont() {
        return tableFont;
    }

    public static Font getHeadingFont() {
        return headingFont;
    }

    public static Font getTitleFont() {
        return titleFont;
    }

    public static Font getSubtitleFont() {
        return subtitleFont;
    }

    public static Font getMenuFont() {
        return menuFont;
    }
}
