/*
 * Shared constants and static helpers for the form layout: display-mode names, fonts, colors and
 * text-field styling. Fonts flow from createFont, which picks a face name from the use.iffont
 * preference or the operating system, into getFont, which caches each result by name, style and
 * size and, for the bundled Liberation families, loads a TrueType file through loadBundledFont
 * before falling back to a system Font. The field and cell colors come from Preferences2, with the
 * built-in constants as defaults. All members are static; the private constructor is only called
 * inside loadBundledFont to reach the class for resource loading.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.SwingColors;
import com.calbetra.util.Platform;
import com.calbetra.util.ThemeColors;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A collection of default/global layout settings.
 */
public class FormDefaults implements ConfigurableTable {
    private static final Logger logger = LoggerFactory.getLogger(FormDefaults.class);

    /**
     * Classpath paths of the bundled TrueType files. The leading slash makes them resolve from the
     * classpath root. loadBundledFont picks one of the four files per family by style.
     */
    private static final String MONO_REGULAR_FONT = "/fonts/LiberationMono-Regular.ttf";
    private static final String MONO_BOLD_FONT = "/fonts/LiberationMono-Bold.ttf";
    private static final String MONO_ITALIC_FONT = "/fonts/LiberationMono-Italic.ttf";
    private static final String MONO_BOLD_ITALIC_FONT = "/fonts/LiberationMono-BoldItalic.ttf";
    private static final String SANS_REGULAR_FONT = "/fonts/LiberationSans-Regular.ttf";
    private static final String SANS_BOLD_FONT = "/fonts/LiberationSans-Bold.ttf";
    private static final String SANS_ITALIC_FONT = "/fonts/LiberationSans-Italic.ttf";
    private static final String SANS_BOLD_ITALIC_FONT = "/fonts/LiberationSans-BoldItalic.ttf";

    private static final String MONO_FAMILY = "Liberation Mono";
    /**
     * Face names that createFont passes to getFont when use.iffont is yes. getFont matches only
     * the family prefix when choosing a bundled file, so the rest of the name only shapes the
     * cache key and the name used by the system-font fallback.
     */
    private static final String MONO_REGULAR_NAME = "Liberation Mono Regular";
    private static final String MONO_BOLD_NAME = "Liberation Mono Bold";
    private static final String MONO_ITALIC_NAME = "Liberation Mono Italic";
    private static final String MONO_BOLD_ITALIC_NAME = "Liberation Mono BoldItalic";
    private static final String SANS_FAMILY = "Liberation Sans";
    private static final String SANS_REGULAR_NAME = "Liberation Sans Regular";
    private static final String SANS_BOLD_NAME = "Liberation Sans Bold";
    private static final String SANS_ITALIC_NAME = "Liberation Sans Italic";
    private static final String SANS_BOLD_ITALIC_NAME = "Liberation Sans BoldItalic";

    public static final int PAGE_WIDTH = 2975;
    public static final int PAGE_HEIGHT = 4205;

    public static final int ELM_FONT_SIZE = 40;

    private static final Color LIGHT_GRAY = new Color(230, 230, 230);
    public static final Color DEFAULT_FIELD_BACKGROUND = new Color(255, 255, 176);
    private static final Color DEFAULT_TEXT_COLOR = Color.black;

    public static final Color DEFAULT_CELL_BACKGROUND = DEFAULT_FIELD_BACKGROUND;

    // Same as ELM_FONT_SIZE by default.
    public static int NOTE_FONT_SIZE = ELM_FONT_SIZE;

    /**
     * Maps "lowercased name_style_size" to a Font. It gains one entry per distinct key and is
     * never cleared, so a failed bundled load is also cached as its system-font fallback.
     */
    private static Hashtable fontCache = new Hashtable();

    /**
     * Instances carry no state; the class is used only through its static members.
     */
    private FormDefaults() {
    }


    /**
     * Natural-language-ify a display mode (1 = screen, 2 = printer, anything else = always)
     */
    public static String modeName(int mode) {
        // Inverse of parseMode for 1 and 2. Any other number, such as 0 or 5, maps to "always",
        // which parseMode turns back into 0.
        switch (mode) {
        case 1:
            return "screen";
        case 2:
            return "printer";
        default:
            return "always";
        }
    }


    /**
     * Parse a string representation of a display mode (eg. "screen", "printer")
     *
     * @param mode the string value
     * @return number corresponding to the string value
     */
    public static int parseMode(final String mode) {
        // Any other string, including "always" and null, gives 0, so unknown modes read as
        // "always".
        if ("screen".equals(mode)) {
            return 1;
        } else if ("printer".equals(mode)) {
            return 2;
        }
        return 0;
    }


    /**
     * Creates a font based on specified properties
     *
     * @param size   size of the font in points
     * @param bold   if the font should be bold
     * @param italic if the font should be italic
     * @return the initialized font
     */
    public static Font createFont(final int size, final boolean bold, final boolean italic) {
        // Shorthand for a proportional face: mono is false.
        return createFont(size, bold, italic, false);
    }


    /**
     * Creates a font based on specified properties
     *
     * @param size   size of the font in points
     * @param bold   if the font should be bold
     * @param italic if the font should be italic
     * @param mono   if the font should be a monospaced font
     * @return the initialized font
     */
    public static Font createFont(final int size, final boolean bold, final boolean italic, final boolean mono) {
        // use same more or less sans-serif default font for all platforms
        // to make sure same layout leads to same visual representation
        int style = (bold ? Font.BOLD : Font.PLAIN);
        if (style == 0) {
            style = Font.PLAIN;
        }
        // Font.BOLD is 1 and Font.ITALIC is 2, so the sum is 0 plain, 1 bold, 2 italic or 3 bold
        // italic, the values matched by the switches below. For example, bold and italic give 3,
        // which selects the BoldItalic name.
        style += (italic ? Font.ITALIC : 0);

        // Only the exact preference value "yes" selects the bundled Liberation faces. Any other
        // value, or none, uses a platform font so that the same layout looks alike on each system.
        if ("yes".equals(Preferences2.getInstance().getProperty("use.iffont"))) {
            if (mono) {
                switch (style) {
                case Font.PLAIN:
                    return getFont(MONO_REGULAR_NAME, style, size);
                case Font.BOLD:
                    return getFont(MONO_BOLD_NAME, style, size);
                case Font.ITALIC:
                    return getFont(MONO_ITALIC_NAME, style, size);
                case Font.BOLD + Font.ITALIC:
                    return getFont(MONO_BOLD_ITALIC_NAME, style, size);
                default:
                    return getFont(MONO_REGULAR_NAME, style, size);
                }
            } else {
                switch (style) {
                case Font.PLAIN:
                    return getFont(SANS_REGULAR_NAME, style, size);
                case Font.BOLD:
                    return getFont(SANS_BOLD_NAME, style, size);
                case Font.ITALIC:
                    return getFont(SANS_ITALIC_NAME, style, size);
                case Font.BOLD + Font.ITALIC:
                    return getFont(SANS_BOLD_ITALIC_NAME, style, size);
                default:
                    return getFont(SANS_REGULAR_NAME, style, size);
                }
            }
        } else {
            // These names are handed to new Font via getFont. If the face is not installed, the
            // JDK substitutes its default.
            if (Platform.getOperatingSystem() == Platform.OperatingSystem.WINDOWS) {
                return getFont("Arial", style, size);
            } else if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS) {
                return getFont("Helvetica", style, size);
            } else {
                return getFont("Luxi Sans", style, size);
            }
        }
    }

    public static Font getFont(final String aFontName, final int aStyle, final int aSize) {
        // The name is lowercased so the key ignores case. For example, ("Arial", 1, 40) gives
        // "arial_1_40".
        final String cacheKey = aFontName.toLowerCase() + "_" + aStyle + "_" + aSize;

        Font font = (Font) fontCache.get(cacheKey);
        if (font == null) {
            // The bundled file is chosen from aStyle and the family prefix alone. For example,
            // "Liberation Sans Bold" with style 1 loads SANS_BOLD_FONT.
            if (aFontName.startsWith("Liberation Mono")) {
                font = loadBundledFont(aStyle, aSize, true);
            } else if (aFontName.startsWith("Liberation Sans")) {
                font = loadBundledFont(aStyle, aSize, false);
            }
            // Reached for non-Liberation names and when the bundled load returned null.
            if (font == null) {
                font = new Font(aFontName, aStyle, aSize);
            }
            // Stored even when it is the fallback, so the resource is not read again for this key.
            fontCache.put(cacheKey, font);
        }
        return font;
    }

    /**
     * Laedt die mitgelieferte ttf auf
     * aMono: true = Monospaced false = Sans-Serif
     */
    public static Font loadBundledFont(final int aStyle, final int aSize, final boolean aMono) {
        InputStream performance = null;
        try {
            performance = null;
            // Styles outside 0–3 fall to the regular file of the chosen family.
            if (aMono) {
                switch (aStyle) {
                case Font.PLAIN:
                    performance = new FormDefaults().getClass().getResourceAsStream(MONO_REGULAR_FONT);
                    break;
                case Font.BOLD:
                    performance = new FormDefaults().getClass().getResourceAsStream(MONO_BOLD_FONT);
                    break;
                case Font.ITALIC:
                    performance = new FormDefaults().getClass().getResourceAsStream(MONO_ITALIC_FONT);
                    break;
                case Font.BOLD + Font.ITALIC:
                    performance = new FormDefaults().getClass().getResourceAsStream(MONO_BOLD_ITALIC_FONT);
                    break;
                default:
                    performance = new FormDefaults().getClass().getResourceAsStream(MONO_REGULAR_FONT);
                }
            } else {
                switch (aStyle) {
                case Font.PLAIN:
                    performance = new FormDefaults().getClass().getResourceAsStream(SANS_REGULAR_FONT);
                    break;
                case Font.BOLD:
                    performance = new FormDefaults().getClass().getResourceAsStream(SANS_BOLD_FONT);
                    break;
                case Font.ITALIC:
                    performance = new FormDefaults().getClass().getResourceAsStream(SANS_ITALIC_FONT);
                    break;
                case Font.BOLD + Font.ITALIC:
                    performance = new FormDefaults().getClass().getResourceAsStream(SANS_BOLD_ITALIC_FONT);
                    break;
                default:
                    performance = new FormDefaults().getClass().getResourceAsStream(SANS_REGULAR_FONT);
                }
            }
            // The stream is closed in the finally block. deriveFont(int, float) applies both style
            // and point size to the loaded face.
            return Font.createFont(Font.TRUETYPE_FONT, performance).deriveFont(aStyle, aSize);
        } catch (final Exception e) {
            // Any exception while locating or parsing the font is logged here and answered with
            // null; getFont then falls back to a system Font.
            logger.error("Es konnte keine Font erstellt werden.");
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so the resource stream never stays open after the
            // call.
            if (performance != null) {
                try {
                    performance.close();
                } catch (final Exception ignored) {
                }
            }
        }
    }

    public static Color getGrayBackground() {
        return LIGHT_GRAY;
    }


    /**
     * Return the panel background color provided by SwingColors.
     */
    public static Color getPanelBackground() {
        return SwingColors.getPanelBackground();
    }


    public static Color getDefaultForeground() {
        return DEFAULT_TEXT_COLOR;
    }


    /** Make a text component transparent. */
    public static void makeTransparent(final JTextField comp) {
        // With no border and opacity off, the parent's background shows through the field.
        comp.setBorder(null);
        comp.setOpaque(false);
    }


    /** Setup a text component to be displayed as a read-only label. */
    public static void styleReadOnlyField(final JTextField comp) {
        // Swing uses the disabled text color only while the field is disabled. This keeps that
        // text in the system text color instead of greyed.
        comp.setBorder(null);
        comp.setDisabledTextColor(SystemColor.textText);
    }


    public static Font scaleFont(final Font font, final double scale) {
        // The size is rounded, not truncated. For example, 40 × 0.75 gives 30, and 15 × 1.1 = 16.5
        // rounds to 17. The result goes through the same cache as every other font.
        return getFont(font.getName(), font.getStyle(), (int) Math.round(font.getSize() * scale));
    }


    /**
     * Comes from ThemeColors, unlike getCellBackground, which reads the preferences.
     */
    public static Color getFallbackCellBackground() {
        return ThemeColors.getCellBackground();
    }

    public static Color getFieldBackground() {
        // Reads the form.field.background preference. DEFAULT_FIELD_BACKGROUND is the default
        // value.
        return Preferences2.getInstance().getColor("form.field.background", DEFAULT_FIELD_BACKGROUND);
    }

    public static Color getCellBackground() {
        // Reads form.cell.background. Its default is the same Color object as the field default,
        // so both look alike until one preference is set.
        return Preferences2.getInstance().getColor("form.cell.background", DEFAULT_CELL_BACKGROUND);
    }

}
