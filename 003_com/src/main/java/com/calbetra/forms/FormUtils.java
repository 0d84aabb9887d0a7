/*
 * Central helpers for form fonts, colors and display-mode values. getFont picks a family name from
 * the style flags and from either the "use.iffont" property or the platform look-and-feel type.
 * getFont(family, style, size) then returns a cached Font, loading bundled TrueType resources
 * through getIFFont for the two bundled families and building an ordinary Font otherwise.
 * scaleFont goes through the same cache, so an equal name, style and size give the same instance.
 * The color helpers return fixed colors or one read lazily from a property, and the display
 * helpers convert between mode numbers and display attribute strings.
 */
package com.calbetra.forms;

import com.calbetra.common.ColorDefaults;
import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormsApplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.JTextField;

public class FormUtils implements FormComponentAttributes {

  /**
   * Paths start with a slash, so Class.getResourceAsStream resolves them from the classpath root.
   */
  private static final String MONO_REGULAR_FONT_PATH = "/fonts/LiberationMono-Regular.ttf";
  private static final String MONO_BOLD_FONT_PATH = "/fonts/LiberationMono-Bold.ttf";
  private static final String MONO_ITALIC_FONT_PATH = "/fonts/LiberationMono-Italic.ttf";
  private static final String MONO_BOLD_ITALIC_FONT_PATH = "/fonts/LiberationMono-BoldItalic.ttf";

  private static final String SANS_REGULAR_FONT_PATH = "/fonts/LiberationSans-Regular.ttf";
  private static final String SANS_BOLD_FONT_PATH = "/fonts/LiberationSans-Bold.ttf";
  private static final String SANS_ITALIC_FONT_PATH = "/fonts/LiberationSans-Italic.ttf";
  private static final String SANS_BOLD_ITALIC_FONT_PATH = "/fonts/LiberationSans-BoldItalic.ttf";

  private static final String MONO_FONT_FAMILY = "Liberation Mono";
  /**
   * Each face name starts with its family constant, which is how getFont(family, style, size)
   * routes it to getIFFont.
   */
  private static final String MONO_REGULAR_FONT_NAME = "Liberation Mono Regular";
  private static final String MONO_BOLD_FONT_NAME = "Liberation Mono Bold";
  private static final String MONO_ITALIC_FONT_NAME = "Liberation Mono Italic";
  private static final String MONO_BOLD_ITALIC_FONT_NAME = "Liberation Mono BoldItalic";

  private static final String SANS_FONT_FAMILY = "Liberation Sans";
  private static final String SANS_REGULAR_FONT_NAME = "Liberation Sans Regular";
  private static final String SANS_BOLD_FONT_NAME = "Liberation Sans Bold";
  private static final String SANS_ITALIC_FONT_NAME = "Liberation Sans Italic";
  private static final String SANS_BOLD_ITALIC_FONT_NAME = "Liberation Sans BoldItalic";

  public static final int PAGE_WIDTH = 2975;
  public static final int PAGE_HEIGHT = 4205;

  /**
   * Default element font size, used when a form element gives none.
   */
  public static final int ELM_FONT_SIZE = 40;

                // Colors

  private final static Color overridableBackgroundColor =
    new Color(230, 230, 230);
  private final static Color defaultForegroundColor =
    Color.black;

  public final static String OVERRIDDEN_FOREGROUND = "form.overridden.foreground";
  /**
   * Set on the first call to getOverriddenForeground and kept afterwards.
   */
  private static Color overriddenForegroundColor = null;

  // Font Cache

  private static Hashtable fontCache = new Hashtable();

  private FormUtils() {}

  /**
   * Converts a display mode to the form definition display attribute
   * value ("screen", "printer" or "always").
   */
  public static String getDisplayAttribute(int mode) {
    // Inverse of getDisplayMode: 1 and 2 map to "screen" and "printer", and every other mode maps
    // to "always".
    switch (mode) {
      case 1:
        return "screen";
      case 2:
        return "printer";
    }
    return "always";
  }

  /**
   * Converts a form definition display attribute value ("screen", "printer")
   * to a display mode.
   */
  public static int getDisplayMode(String val) {
    // Any other value, including null, gives 0, which getDisplayAttribute writes back as "always".
    if ("screen".equals(val)) return 1;
    if ("printer".equals(val)) return 2;
    return 0;
  }

  /**
   * Returns a font.
   */
  public static Font getFont(int size, boolean bold, boolean italic) {
    return getFont(size, bold, italic, false);
  }

  public static Font getFont(int size, boolean bold, boolean italic, boolean mono) {
    // Font.BOLD is 1 and Font.ITALIC is 2, so the sum runs from 0 to 3, and bold italic is 3.
    int style = (bold?Font.BOLD:0) + (italic?Font.ITALIC:0);
    Font resFont;

    // Only the exact property value "yes" selects the bundled faces; otherwise the family depends
    // on the look-and-feel type from PlatformUtils.
    if ("yes".equals(FormsApplication.getProperty("use.iffont"))) {
      if (mono) {
        switch(style) {
          case Font.PLAIN:
            resFont = getFont(MONO_REGULAR_FONT_NAME, style, size);
            break;
          case Font.BOLD:
            resFont = getFont(MONO_BOLD_FONT_NAME, style, size);
            break;
          case Font.ITALIC:
            resFont = getFont(MONO_ITALIC_FONT_NAME, style, size);
            break;
          case Font.BOLD + Font.ITALIC:
            resFont = getFont(MONO_BOLD_ITALIC_FONT_NAME, style, size);
            break;
          default:
            resFont = getFont(MONO_REGULAR_FONT_NAME, style, size);
        }
      } else {
        switch(style) {
          case Font.PLAIN:
            resFont = getFont(SANS_REGULAR_FONT_NAME, style, size);
            break;
          case Font.BOLD:
            resFont = getFont(SANS_BOLD_FONT_NAME, style, size);
            break;
          case Font.ITALIC:
            resFont = getFont(SANS_ITALIC_FONT_NAME, style, size);
            break;
          case Font.BOLD + Font.ITALIC:
            resFont = getFont(SANS_BOLD_ITALIC_FONT_NAME, style, size);
            break;
          default:
            resFont = getFont(SANS_REGULAR_FONT_NAME, style, size);
        }
      }
    } else {

      if (PlatformUtils.getLookAndFeelType() == 2) {
        resFont = getFont("Arial", style, size);
      } else if (PlatformUtils.getLookAndFeelType() == 1) {
        resFont = getFont("Helvetica", style, size);
      } else {
        // Font family name to use for other look and feels
        resFont = getFont("Luxi Sans", style, size);
      }
    }
    return resFont;
  }

  public static Font getFont(String family, int style, int size) {
    // A family "Serif" in bold at size 40 gives the key "serif_1_40", so lookups ignore the case
    // of the family.
    String key = family.toLowerCase() + "_" + style + "_" + size;
    Font f = (Font)fontCache.get(key);
    if (f == null) {
      // Only names starting with one of the two bundled family names try the jar fonts first.
      if (family.startsWith(MONO_FONT_FAMILY)) {
        f = getIFFont(style, size, true);
      } else if (family.startsWith(SANS_FONT_FAMILY)) {
        f = getIFFont(style, size, false);
      }
      // If the bundled font cannot be loaded, a font is made from the name instead, and that
      // fallback is cached, so the load is not retried for this key.
      if (f == null) {
        f = new Font(family, style, size);
      }
      fontCache.put(key, f);
    }
    return f;
  }

  /**
   * Creates font from ttf File included in .jar
   */
  public static Font getIFFont(int style, int size, boolean mono) {
    Font f = null;
    InputStream ttfIS = null;
    try {
      // The instance supplies the class whose getResourceAsStream loads the files; the private
      // constructor can be called here.
      FormUtils tmpUtil = new FormUtils();

      if (mono) {
        switch(style) {
          case Font.PLAIN:
            ttfIS = tmpUtil.getClass().getResourceAsStream(MONO_REGULAR_FONT_PATH);
            break;
          case Font.BOLD:
            ttfIS = tmpUtil.getClass().getResourceAsStream(MONO_BOLD_FONT_PATH);
            break;
          case Font.ITALIC:
            ttfIS = tmpUtil.getClass().getResourceAsStream(MONO_ITALIC_FONT_PATH);
            break;
          case Font.BOLD + Font.ITALIC:
            ttfIS = tmpUtil.getClass().getResourceAsStream(MONO_BOLD_ITALIC_FONT_PATH);
            break;
          default:
            ttfIS = tmpUtil.getClass().getResourceAsStream(MONO_REGULAR_FONT_PATH);
        }
      } else {
        switch(style) {
          case Font.PLAIN:
            ttfIS = tmpUtil.getClass().getResourceAsStream(SANS_REGULAR_FONT_PATH);
            break;
          case Font.BOLD:
            ttfIS = tmpUtil.getClass().getResourceAsStream(SANS_BOLD_FONT_PATH);
            break;
          case Font.ITALIC:
            ttfIS = tmpUtil.getClass().getResourceAsStream(SANS_ITALIC_FONT_PATH);
            break;
          case Font.BOLD + Font.ITALIC:
            ttfIS = tmpUtil.getClass().getResourceAsStream(SANS_BOLD_ITALIC_FONT_PATH);
            break;
          default:
            ttfIS = tmpUtil.getClass().getResourceAsStream(SANS_REGULAR_FONT_PATH);
        }
      }

      // createFont yields a font of size 1, so deriveFont applies the requested style and size.
      f = Font.createFont(Font.TRUETYPE_FONT, ttfIS);
      f = f.deriveFont(style, size);

    } catch (Exception e) {
      Log.error("FormUtils: getIFFont() es konnte keine Font erstellt werden");
      e.printStackTrace();
    } finally {
      // The stream is closed whether or not the font was created, and an error on close is
      // ignored.
      if (ttfIS != null) {
        try {
          ttfIS.close();
        } catch (IOException e) {
          // nothing more to do
        }
      }
    }

    return f;
  }

  public static Color getOverridableBackground() {
    return overridableBackgroundColor;
  }

  public static Color getOverriddenForeground() {
    if (overriddenForegroundColor == null) {
      // The property goes through Color.decode, which accepts forms such as "#RRGGBB"; without the
      // property the color is red, and the result is cached, so later property changes have no
      // effect.
      if (FormsApplication.getProperty(OVERRIDDEN_FOREGROUND) != null) {
        overriddenForegroundColor = Color.decode(FormsApplication.getProperty(OVERRIDDEN_FOREGROUND));
      } else {
        overriddenForegroundColor = Color.red;
      }
    }
    return overriddenForegroundColor;
  }

  public static Color getDefaultForeground() {
    return defaultForegroundColor;
  }

  /**
   * Prepares a text field for printing: no border, not opaque.
   */
  public static void initializePrintField(JTextField field) {
    field.setBorder(null);
    field.setOpaque(false);
  }

  public static void initializeTextField(JTextField field) {
    field.setBorder(null);
    // Disabled text keeps the system text color, so a disabled field stays readable.
    field.setDisabledTextColor(SystemColor.textText);
  }

  public static Font scaleFont(Font net, double factor) {
    // Scaling a size-40 font by 0.75 gives size 30 with the same name and style, taken from the
    // cache if it was already made.
    return getFont(net.getName(),
                   net.getStyle(),
                   (int)Math.round(net.getSize() * factor));
  }

  public static Color getFormBackground() {
    return ColorDefaults.getFormBackground();
  }
}
