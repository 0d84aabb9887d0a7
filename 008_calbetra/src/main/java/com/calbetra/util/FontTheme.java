/*
 * Holds one shared, application-wide set of nine fonts and a bold text color in static fields,
 * which the getters hand out to callers. applyTheme first reads the bold color from the
 * configuration, then picks a size set by mode number and rebuilds every font. The two family
 * flags are read only inside the apply methods, so they must be set before applyTheme, and
 * changing them later has no effect until the next apply. Every font getter returns null until
 * some apply method has run.
 */
package com.calbetra.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import com.calbetra.model.BaseApplication;

public class FontTheme
{
	/**
	 * All nine font fields start null and are replaced together by each apply method; nothing else
	 * writes them.
	 */
	private static Font plainFont = null;
	private static Font boldLargeFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;
    private static Font smallFont = null;
    private static Font smallItalicFont = null;
    private static Font labelFont = null;
    private static Font labelBoldFont = null;
    private static Font labelItalicFont = null;
    
    /**
     * Stays null unless the configuration supplies a color that Color.decode accepts; getBoldColor
     * substitutes the system text color while it is null.
     */
    private static Color boldColor = null;
    /**
     * When true the main fonts use the logical dialog family at larger sizes, otherwise sansserif
     * at smaller ones.
     */
    private static boolean dialogFamily = false;
    /**
     * Same choice as dialogFamily, but for the three label fonts only, so labels and body text can
     * use different families.
     */
    private static boolean dialogFamilyLabels = false;
    
	private FontTheme() {
	}
	
	public static Font getBoldLargeFont() {
		return boldLargeFont;
	}
	
    public static Font getBoldFont() {
        return boldFont;
    }
    
    /**
     * Falls back to SystemColor.textText, so this getter does not return null even before any
     * theme is applied.
     */
    public static Color getBoldColor() {
    	if (boldColor != null) {
    		return boldColor;
    	}
    	return SystemColor.textText;
    }

    public static Font getPlainFont() {
        return plainFont;
    }
    
    public static Font getItalicFont() {
        return italicFont;
    }
    
    public static Font getSmallItalicFont() {
        return smallItalicFont;
    }
    
    public static Font getSmallFont() {
        return smallFont;
    }
	
	public static Font getLabelBoldFont() {
		return labelBoldFont;
	}

	public static Font getLabelFont() {
		return labelFont;
	}
	
	public static Font getLabelItalicFont() {
		return labelItalicFont;
	}

    private static void loadBoldColor() {
        String boldColorString = BaseApplication.getConfigString("dialog.bold.color");
        // With no configured value the field keeps whatever an earlier call stored, which is null
        // at first.
        if (boldColorString != null) {
            try {
                // Color.decode takes a 24-bit number string such as "#FF8000" or "0xFF8000" and
                // gives RGB 255, 128, 0; text it cannot parse throws NumberFormatException, which
                // is logged below and leaves boldColor unchanged.
                Color linkColor = Color.decode(boldColorString);
                if (linkColor != null) {
                    boldColor = linkColor;
                }
            } catch (Throwable t) {
                Log.errorThrowable(t);
            }
        }		
    }
	/**
	 * Mode numbers are 1 default, 2 large, 3 normal, 4 compact and 5 narrow; any other value,
	 * including 0 or a negative, takes the fallback set. The color is reloaded on each call,
	 * before the fonts are rebuilt.
	 */
	public static void applyTheme(int fontMode) {
	    loadBoldColor();
		switch(fontMode) {
			case 4:
				applyCompactFonts();
				break;
            case 3:
                applyNormalFonts();
                break;
			case 2:
				applyLargeFonts();
				break;
			case 5:
			    applyNarrowFonts();
			    break;
			case 1:
				applyDefaultFonts();
				break;
			default:
				applyFallbackFonts();
		}
	}

	/**
	 * With dialogFamily the main fonts are dialog 12 pt and bold large 13 pt, otherwise sansserif
	 * 10 and 11. Labels use dialog 12 or sansserif 10 depending on dialogFamilyLabels.
	 */
	public static void applyDefaultFonts() {
		if (dialogFamily) {
			plainFont = new Font("dialog", Font.PLAIN, 12);
			boldLargeFont = new Font("dialog", Font.BOLD, 13);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			// The small pair stays sansserif even in the dialog branch; only its size follows the
			// flag, 10 pt here and 8 pt in the sansserif branch.
			smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		}
		else {
			plainFont = new Font("sansserif", Font.PLAIN, 10);
			boldLargeFont = new Font("sansserif", Font.BOLD, 11);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		
		if (dialogFamilyLabels) {
			labelFont = new Font("dialog", Font.PLAIN, 12);
			labelBoldFont = new Font("dialog", Font.BOLD, 12);
			labelItalicFont = new Font("dialog", Font.ITALIC, 12);
		}
		else {
			labelFont = new Font("sansserif", Font.PLAIN, 10);
			labelBoldFont = new Font("sansserif", Font.BOLD, 10);
			labelItalicFont = new Font("sansserif", Font.ITALIC, 10);
		}
	}

    /**
     * Sets exactly the same families and sizes as applyDefaultFonts for both flag states, so modes
     * 4 and 1 give the same fonts.
     */
    public static void applyCompactFonts() {
        if (dialogFamily) {
            plainFont = new Font("dialog", Font.PLAIN, 12);
            boldLargeFont = new Font("dialog", Font.BOLD, 13);
            boldFont = new Font("dialog", Font.BOLD, 12);
            italicFont = new Font("dialog", Font.ITALIC, 12);
            smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
        else {
            plainFont = new Font("sansserif", Font.PLAIN, 10);
            boldLargeFont = new Font("sansserif", Font.BOLD, 11);
            boldFont = new Font("sansserif", Font.BOLD, 10);
            italicFont = new Font("sansserif", Font.ITALIC, 10);
            smallFont = new Font("sansserif", Font.PLAIN, 8);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
        }
        
        if (dialogFamilyLabels) {
            labelFont = new Font("dialog", Font.PLAIN, 12);
            labelBoldFont = new Font("dialog", Font.BOLD, 12);
            labelItalicFont = new Font("dialog", Font.ITALIC, 12);
        }
        else {
            labelFont = new Font("sansserif", Font.PLAIN, 10);
            labelBoldFont = new Font("sansserif", Font.BOLD, 10);
            labelItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
    }
    
    /**
     * Sets the same families and sizes as applyDefaultFonts for both flag states, so mode 3
     * matches mode 1.
     */
    public static void applyNormalFonts() {
        if (dialogFamily) {
            plainFont = new Font("dialog", Font.PLAIN, 12);
            boldLargeFont = new Font("dialog", Font.BOLD, 13);
            boldFont = new Font("dialog", Font.BOLD, 12);
            italicFont = new Font("dialog", Font.ITALIC, 12);
            smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
        else {
            plainFont = new Font("sansserif", Font.PLAIN, 10);
            boldLargeFont = new Font("sansserif", Font.BOLD, 11);
            boldFont = new Font("sansserif", Font.BOLD, 10);
            italicFont = new Font("sansserif", Font.ITALIC, 10);
            smallFont = new Font("sansserif", Font.PLAIN, 8);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
        }
        
        if (dialogFamilyLabels) {
            labelFont = new Font("dialog", Font.PLAIN, 12);
            labelBoldFont = new Font("dialog", Font.BOLD, 12);
            labelItalicFont = new Font("dialog", Font.ITALIC, 12);
        }
        else {
            labelFont = new Font("sansserif", Font.PLAIN, 10);
            labelBoldFont = new Font("sansserif", Font.BOLD, 10);
            labelItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
    }
    
    /**
     * Sets the same families and sizes as applyDefaultFonts for both flag states, so mode 5
     * matches mode 1.
     */
    public static void applyNarrowFonts() {
        if (dialogFamily) {
            plainFont = new Font("dialog", Font.PLAIN, 12);
            boldLargeFont = new Font("dialog", Font.BOLD, 13);
            boldFont = new Font("dialog", Font.BOLD, 12);
            italicFont = new Font("dialog", Font.ITALIC, 12);
            smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
        else {
            plainFont = new Font("sansserif", Font.PLAIN, 10);
            boldLargeFont = new Font("sansserif", Font.BOLD, 11);
            boldFont = new Font("sansserif", Font.BOLD, 10);
            italicFont = new Font("sansserif", Font.ITALIC, 10);
            smallFont = new Font("sansserif", Font.PLAIN, 8);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
        }
        
        if (dialogFamilyLabels) {
            labelFont = new Font("dialog", Font.PLAIN, 12);
            labelBoldFont = new Font("dialog", Font.BOLD, 12);
            labelItalicFont = new Font("dialog", Font.ITALIC, 12);
        }
        else {
            labelFont = new Font("sansserif", Font.PLAIN, 10);
            labelBoldFont = new Font("sansserif", Font.BOLD, 10);
            labelItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
    }
	
	/**
	 * Reached for any unlisted mode; sets the same families and sizes as applyDefaultFonts for
	 * both flag states.
	 */
	public static void applyFallbackFonts() {
        if (dialogFamily) {
            plainFont = new Font("dialog", Font.PLAIN, 12);
            boldLargeFont = new Font("dialog", Font.BOLD, 13);
            boldFont = new Font("dialog", Font.BOLD, 12);
            italicFont = new Font("dialog", Font.ITALIC, 12);
            smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
        else {
            plainFont = new Font("sansserif", Font.PLAIN, 10);
            boldLargeFont = new Font("sansserif", Font.BOLD, 11);
            boldFont = new Font("sansserif", Font.BOLD, 10);
            italicFont = new Font("sansserif", Font.ITALIC, 10);
            smallFont = new Font("sansserif", Font.PLAIN, 8);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
        }
        
        if (dialogFamilyLabels) {
            labelFont = new Font("dialog", Font.PLAIN, 12);
            labelBoldFont = new Font("dialog", Font.BOLD, 12);
            labelItalicFont = new Font("dialog", Font.ITALIC, 12);
        }
        else {
            labelFont = new Font("sansserif", Font.PLAIN, 10);
            labelBoldFont = new Font("sansserif", Font.BOLD, 10);
            labelItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
	}

	/**
	 * Every size is raised: with both flags true plain is 14, bold large 15, small 11 and labels
	 * 14; with both false plain is 11, bold large 12, small 10 and labels 11. For example
	 * applyTheme(2) with dialogFamily false and dialogFamilyLabels true yields sansserif 11 plain
	 * and dialog 14 labels.
	 */
	public static void applyLargeFonts() {
        if (dialogFamily) {
        	plainFont = new Font("dialog", Font.PLAIN, 14);
        	boldLargeFont = new Font("dialog", Font.BOLD, 15);
        	boldFont = new Font("dialog", Font.BOLD, 14);
        	italicFont = new Font("dialog", Font.ITALIC, 14);
            smallFont = new Font("sansserif", Font.PLAIN, 11);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 11);
        }
        else {
            plainFont = new Font("sansserif", Font.PLAIN, 11);
            boldLargeFont = new Font("sansserif", Font.BOLD, 12);
            boldFont = new Font("sansserif", Font.BOLD, 11);
            italicFont = new Font("sansserif", Font.ITALIC, 11);
            smallFont = new Font("sansserif", Font.PLAIN, 10);
            smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
        }
		
		if (dialogFamilyLabels) {
			labelFont = new Font("dialog", Font.PLAIN, 14);
			labelBoldFont = new Font("dialog", Font.BOLD, 14);
			labelItalicFont = new Font("dialog", Font.ITALIC, 14);
		}
		else {
			labelFont = new Font("sansserif", Font.PLAIN, 11);
			labelBoldFont = new Font("sansserif", Font.BOLD, 11);
			labelItalicFont = new Font("sansserif", Font.ITALIC, 11);
		}
	}
	
	/**
	 * Only stores the flag; the fonts change at the next applyTheme or apply method call.
	 */
	public static void setDialogFamily(boolean useUIDefaults) {
		FontTheme.dialogFamily = useUIDefaults;
	}
	
	/**
	 * Only stores the label flag; the label fonts change at the next applyTheme or apply method
	 * call.
	 */
	public static void setDialogFamilyLabels(boolean useUIDefaults) {
		FontTheme.dialogFamilyLabels = useUIDefaults;
	}
}
