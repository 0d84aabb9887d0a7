/*
 * Supplies shared helpers for form components: conversion between integer display modes and their
 * attribute strings, font lookup, standard colours, text-field setup and a registry of presets
 * keyed by class. Font requests flow from the flag-based getFont into the family-name getFont.
 * That method consults a cache and, for names starting with a Liberation family, loads the
 * matching TrueType file from the classpath through getIFFont, otherwise falling back to a plain
 * Font by name. The font cache, the lazily read overridden foreground colour and the preset map
 * are static state shared by every caller.
 */
package com.calbetra.forms;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.Preset;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTextField;

public class FormUtils implements FormComponentAttributes {
    /**
     * Absolute classpath resource paths, with a leading slash, read by getIFFont; each style has
     * its own file.
     */
    private static final String MONO_REGULAR_PATH = "/fonts/LiberationMono-Regular.ttf"; //$NON-NLS-1$
    private static final String MONO_BOLD_PATH = "/fonts/LiberationMono-Bold.ttf"; //$NON-NLS-1$
    private static final String MONO_ITALIC_PATH = "/fonts/LiberationMono-Italic.ttf"; //$NON-NLS-1$
    private static final String MONO_BOLD_ITALIC_PATH = "/fonts/LiberationMono-BoldItalic.ttf"; //$NON-NLS-1$
    private static final String SANS_REGULAR_PATH = "/fonts/LiberationSans-Regular.ttf"; //$NON-NLS-1$
    private static final String SANS_BOLD_PATH = "/fonts/LiberationSans-Bold.ttf"; //$NON-NLS-1$
    private static final String SANS_ITALIC_PATH = "/fonts/LiberationSans-Italic.ttf"; //$NON-NLS-1$
    private static final String SANS_BOLD_ITALIC_PATH = "/fonts/LiberationSans-BoldItalic.ttf"; //$NON-NLS-1$
    private static final String MONO_FAMILY = "Liberation Mono"; //$NON-NLS-1$
    /**
     * Face names handed to getFont(String, int, float); only their family prefix decides whether a
     * bundled file is loaded, while the full name goes into the cache key.
     */
    private static final String MONO_REGULAR_NAME = "Liberation Mono Regular"; //$NON-NLS-1$
    private static final String MONO_BOLD_NAME = "Liberation Mono Bold"; //$NON-NLS-1$
    private static final String MONO_ITALIC_NAME = "Liberation Mono Italic"; //$NON-NLS-1$
    private static final String MONO_BOLD_ITALIC_NAME = "Liberation Mono BoldItalic"; //$NON-NLS-1$
    private static final String SANS_FAMILY = "Liberation Sans"; //$NON-NLS-1$
    private static final String SANS_REGULAR_NAME = "Liberation Sans Regular"; //$NON-NLS-1$
    private static final String SANS_BOLD_NAME = "Liberation Sans Bold"; //$NON-NLS-1$
    private static final String SANS_ITALIC_NAME = "Liberation Sans Italic"; //$NON-NLS-1$
    private static final String SANS_BOLD_ITALIC_NAME = "Liberation Sans BoldItalic"; //$NON-NLS-1$

    public static final int PAGE_WIDTH = 2975;
    public static final int PAGE_HEIGHT = 4205;

    /**
     * Default point size for form elements; NOTE_FONT_SIZE starts from it.
     */
    public static final int ELM_FONT_SIZE = 40;
    private static final Color OVERRIDABLE_BACKGROUND = new Color(230, 230, 230);
    private static final Color DEFAULT_FOREGROUND = Color.black;

    public static final String OVERRIDDEN_FOREGROUND = "form.overridden.foreground";
    /**
     * Filled on the first call to getOverriddenForeground and kept for the rest of the run.
     */
    private static Color overriddenForeground = null;

    /**
     * Public and non-final, so any caller can change the note size for all later readers.
     */
    public static int NOTE_FONT_SIZE = ELM_FONT_SIZE;

    /**
     * Maps lowercased family, style and size to a Font; entries are never removed, so each
     * distinct size requested, for example through scaleFont, adds one.
     */
    private static Hashtable fontCache = new Hashtable();

    // preset objects keyed by the class they belong to
    private static final HashMap presets = new HashMap();

    /**
     * Private so callers use the static methods; getIFFont still creates instances only to reach
     * getClass for resource loading.
     */
    private FormUtils() {}

    /**
     * Maps 1 to "screen", 2 to "printer" and every other value, including 0, to "always";
     * getDisplayMode is its inverse, so 0 gives "always" and back gives 0.
     */
    public static String getDisplayAttribute(int pDisplayMode) {
        String displayAttribute = null;
        switch (pDisplayMode) {
        case 1:
            displayAttribute = "screen";
            break;
        case 2:
            displayAttribute = "printer";
            break;
        default:
            displayAttribute = "always";
            break;
        }
        return displayAttribute;
    }

    /**
     * Unknown or null strings give 0, the same mode as "always"; equals is called on the literals,
     * so null is accepted.
     */
    public static int getDisplayMode(String pDisplayAttribute) {
        int displayMode = 0;
        if ("screen".equals(pDisplayAttribute)) {
            displayMode = 1;
        } else if ("printer".equals(pDisplayAttribute)) {
            displayMode = 2;
        }
        return displayMode;
    }

    public static Font getFont(float fontSize, boolean bold, boolean italic) {
        return getFont(fontSize, bold, italic, false);
    }

    public static Font getFont(float fontSize, boolean bold, boolean italic, boolean monospaced) {
        Font font = null;
        // Style flags are summed, which equals a bitwise OR since Font.BOLD is 1 and Font.ITALIC
        // is 2: bold plus italic gives 3, the BOLD + ITALIC case below.
        int style = Font.PLAIN;
        if (bold) {
            style += Font.BOLD;
        }
        if (italic) {
            style += Font.ITALIC;
        }
        // Only the exact config value "yes" selects the bundled Liberation faces; any other value,
        // or none, uses a platform font name.
        if ("yes".equals(DocumentApplication.getConfigString("use.iffont"))) {
            if (monospaced) { // fuer den Mono Font
                switch (style) {
                case Font.PLAIN:
                    font = getFont(MONO_REGULAR_NAME, style, fontSize);
                    break;
                case Font.BOLD:
                    font = getFont(MONO_BOLD_NAME, style, fontSize);
                    break;
                case Font.ITALIC:
                    font = getFont(MONO_ITALIC_NAME, style, fontSize);
                    break;
                case Font.BOLD + Font.ITALIC:
                    font = getFont(MONO_BOLD_ITALIC_NAME, style, fontSize);
                    break;
                default:
                    font = getFont(MONO_REGULAR_NAME, style, fontSize);
                    break;
                }
            } else { // fuer den Sans Font
                switch (style) {
                case Font.PLAIN:
                    font = getFont(SANS_REGULAR_NAME, style, fontSize);
                    break;
                case Font.BOLD:
                    font = getFont(SANS_BOLD_NAME, style, fontSize);
                    break;
                case Font.ITALIC:
                    font = getFont(SANS_ITALIC_NAME, style, fontSize);
                    break;
                case Font.BOLD + Font.ITALIC:
                    font = getFont(SANS_BOLD_ITALIC_NAME, style, fontSize);
                    break;
                default:
                    font = getFont(SANS_REGULAR_NAME, style, fontSize);
                    break;
                }
            }
        } else {
            // Platform type 2 gets Arial, 1 gets Helvetica and any other value Luxi Sans; these
            // pass through the cache and become plain Font objects by name.
            if (PlatformUtils.getPlatformType() == 2) {
                font = getFont("Arial", style, fontSize);
            } else if (PlatformUtils.getPlatformType() == 1) {
                font = getFont("Helvetica", style, fontSize);
            } else {
                font = getFont("Luxi Sans", style, fontSize);
            }
        }
        return font;
    }

    public static Font getFont(String familyName, int style, float fontSize) {
        // Example: "Liberation Sans Bold", style 1, size 12.5f gives the key "liberation sans
        // bold_1_12.5", so names differing only in case share an entry.
        String fontKey = familyName.toLowerCase() + "_" + style + "_" + fontSize;
        Font font = (Font) fontCache.get(fontKey);
        if (font == null) {
            if (familyName.startsWith(MONO_FAMILY)) {
                font = getIFFont(style, fontSize, true);
            } else if (familyName.startsWith(SANS_FAMILY)) {
                font = getIFFont(style, fontSize, false);
            }
            // Reached when the name is not a Liberation family or getIFFont returned null; the int
            // constructor truncates 12.5 to 12, so deriveFont restores the fractional size.
            if (font == null) {
                font = new Font(familyName, style, (int) fontSize).deriveFont(fontSize);
            }
            // A fallback font is cached as well, so a failed file load is not retried for the same
            // key.
            fontCache.put(fontKey, font);
        }
        return font;
    }

    /**
     * Logs and returns null instead of throwing when loading fails; getFont relies on that null to
     * choose its fallback.
     */
    public static Font getIFFont(int style, float fontSize, boolean pIsMono) {
        InputStream fontStream = null;
        try {

            if (pIsMono) {
                switch (style) {
                case Font.PLAIN:
                    // getResourceAsStream gives null for a missing file; any exception raised
                    // while creating the font lands in the catch below.
                    fontStream = new FormUtils().getClass().getResourceAsStream(MONO_REGULAR_PATH);
                    break;
                case Font.BOLD:
                    fontStream = new FormUtils().getClass().getResourceAsStream(MONO_BOLD_PATH);
                    break;
                case Font.ITALIC:
                    fontStream = new FormUtils().getClass().getResourceAsStream(MONO_ITALIC_PATH);
                    break;
                case Font.BOLD + Font.ITALIC:
                    fontStream = new FormUtils().getClass().getResourceAsStream(MONO_BOLD_ITALIC_PATH);
                    break;
                default:
                    fontStream = new FormUtils().getClass().getResourceAsStream(MONO_REGULAR_PATH);
                    break;
                }
            } else {
                // Sans Serif Font
                switch (style) {
                case Font.PLAIN:
                    fontStream = new FormUtils().getClass().getResourceAsStream(SANS_REGULAR_PATH);
                    break;
                case Font.BOLD:
                    fontStream = new FormUtils().getClass().getResourceAsStream(SANS_BOLD_PATH);
                    break;
                case Font.ITALIC:
                    fontStream = new FormUtils().getClass().getResourceAsStream(SANS_ITALIC_PATH);
                    break;
                case Font.BOLD + Font.ITALIC:
                    fontStream = new FormUtils().getClass().getResourceAsStream(SANS_BOLD_ITALIC_PATH);
                    break;
                default:
                    fontStream = new FormUtils().getClass().getResourceAsStream(SANS_REGULAR_PATH);
                    break;
                }
            }
            // createFont yields a one-point plain face, so deriveFont applies the requested style
            // and size.
            Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream).deriveFont(style, fontSize);
            return font;
        } catch (Exception e) {
            Log.error("FormUtils: getIFFont() es konnte keine Font erstellt werden");
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so an opened resource stream is always closed.
            if (fontStream != null) {
                try {
                    fontStream.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return null;
    }

    public static Color getOverridableBackground() {
        return OVERRIDABLE_BACKGROUND;
    }

    public static Color getOverriddenForeground() {
        // The config is read only on the first call, so later config changes are not seen;
        // Color.decode accepts forms such as "#FF0000" or "0xFF0000".
        if (overriddenForeground == null) {
            if (DocumentApplication.getConfigString(OVERRIDDEN_FOREGROUND) != null) {
                overriddenForeground = Color.decode(DocumentApplication.getConfigString(OVERRIDDEN_FOREGROUND));
            } else {
                overriddenForeground = Color.red;
            }
        }
        return overriddenForeground;
    }

    public static Color getDefaultForeground() {
        return DEFAULT_FOREGROUND;
    }

    public static void initializePrintField(javax.swing.JTextField pTextField) {
        // Print fields lose the border and become transparent so the form behind shows through.
        pTextField.setBorder(null);
        pTextField.setOpaque(false);
    }

    public static void initializeTextField(javax.swing.JTextField pTextField) {
        pTextField.setBorder(null);
        // Keeps disabled text in the normal text colour rather than the greyed default.
        pTextField.setDisabledTextColor(SystemColor.textText);
    }

    public static Font scaleFont(Font pFont, double pScale) {
        // Rebuilds the font through the cache with its own name and style; for example, 40pt at
        // scale 0.5 gives 20.0f.
        return getFont(pFont.getName(), pFont.getStyle(), (float) (pFont.getSize2D() * pScale));
    }

    public static Color getFormBackground() {
        return ColorUtils.getDefaultBackground();
    }

    public static void definePreset(Class pClass, Object pPreset) {
        // One preset per class; defining again for the same class replaces the previous one.
        presets.put(pClass, pPreset);
    }

    public static Object getPreset(Class pClass) {
        return presets.get(pClass);
    }

    /**
     * Returns the class whose preset has the given name, or null if there is none.
     */
    public static Class hasPreset(String pName) {
        if (presets.isEmpty()) {
            return null;
        }
        // pName must be non-null and every stored value a Preset, since each is cast before its
        // name is compared; with several matches, the first in HashMap iteration order wins.
        Iterator iterator = presets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (pName.equals(((Preset) entry.getValue()).getName())) {
                return (Class) entry.getKey();
            }
        }
        return null;
    }
}
