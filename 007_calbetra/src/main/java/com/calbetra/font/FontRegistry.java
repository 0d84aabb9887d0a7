/*
 * Holds one shared set of AWT fonts for the program in static fields, split into a general group
 * (regular, bold, italic, small, small italic) and a text group (regular, bold, italic). Callers
 * first set the two flags with setLargeFonts and setDialogFonts, then call selectFontSet or one of
 * the load methods, which rebuild every field from the flags. The getters then hand out the stored
 * fonts. Until a load method has run, each getter returns null, and changing a flag has no effect
 * until the next load.
 */
package com.calbetra.font;

import java.awt.Font;

/**
 * Static-only holder; all state lives in class fields that every caller shares.
 */
public class FontRegistry {
	/**
	 * General group, assigned only by the load methods; largeFonts picks its family and sizes.
	 */
	private static Font regularFont = null;
	private static Font boldFont = null;
	private static Font italicFont = null;
	private static Font smallFont = null;
	private static Font smallItalicFont = null;
	
	/**
	 * Text group, assigned only by the load methods; dialogFonts picks its family and size.
	 */
	private static Font regularTextFont = null;
	private static Font boldTextFont = null;
	private static Font italicTextFont = null;
	/**
	 * When true, the general group uses the dialog family at the larger size, except the small
	 * fonts, which stay sansserif. Read only when a load method runs.
	 */
	private static boolean largeFonts = false;
	/**
	 * When true, the text group uses the dialog family instead of sansserif. Read only when a load
	 * method runs.
	 */
	private static boolean dialogFonts = false;
	
	
	/**
	 * Private so the class cannot be instantiated; use the static methods.
	 */
	private FontRegistry() {
		
	}
	
	/**
	 * Returns null until one of the load methods has been called.
	 */
	public static Font getBoldFont() {
		return boldFont;
	}
	
	public static Font getRegularFont() {
		return regularFont;
	}
	/** As getRegularFont. */
	public static Font getTextFont() {
		return getRegularFont();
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
	
	public static Font getBoldTextFont() {
		return boldTextFont;
	}
	
	public static Font getRegularTextFont() {
		return regularTextFont;
	}
	/** As getRegularTextFont. */
	public static Font getTableFont() {
		return getRegularTextFont();
	}
	
	public static Font getItalicTextFont() {
		return italicTextFont;
	}
	
	// Font set ids 1 to 5; any other id falls back to the standard set
	public static void selectFontSet(int fontSet) {
		// Ids 1, 3, 4, 5 and any other value reach methods with identical bodies, so they all give
		// the same fonts. Only id 2 gives the larger sizes.
		switch (fontSet) {
		case 1:
			FontRegistry.loadStandardFonts();
			break;
		case 2:
			FontRegistry.loadLargeFonts();
			break;
		case 3:
			FontRegistry.refreshStandardFonts();
			break;
		case 4:
			FontRegistry.reloadStandardFonts();
			break;
		case 5:
			FontRegistry.applyStandardFonts();
			break;
		default:
			FontRegistry.useStandardFonts();
			break;
		}
	}
	
	/**
	 * Replaces all eight fonts on each call, so a flag change made since the last load takes
	 * effect here.
	 */
	public static void loadStandardFonts() {
		// Sizes in points: with largeFonts, regular, bold and italic are dialog 12 and the small
		// pair is sansserif 10. Without it they are sansserif 10 and 8.
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 12);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		} else {
			regularFont = new Font("sansserif", Font.PLAIN, 10);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		// Example: dialogFonts false and largeFonts true gives text fonts of sansserif 10 beside
		// general fonts of dialog 12.
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 12);
			boldTextFont = new Font("dialog", Font.BOLD, 12);
			italicTextFont = new Font("dialog", Font.ITALIC, 12);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 10);
			boldTextFont = new Font("sansserif", Font.BOLD, 10);
			italicTextFont = new Font("sansserif", Font.ITALIC, 10);
		}
		
	}
	
	/**
	 * Same result as loadStandardFonts for any flag values.
	 */
	public static void reloadStandardFonts() {
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 12);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		} else {
			regularFont = new Font("sansserif", Font.PLAIN, 10);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 12);
			boldTextFont = new Font("dialog", Font.BOLD, 12);
			italicTextFont = new Font("dialog", Font.ITALIC, 12);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 10);
			boldTextFont = new Font("sansserif", Font.BOLD, 10);
			italicTextFont = new Font("sansserif", Font.ITALIC, 10);
		}
		
	}
	
	/**
	 * Same result as loadStandardFonts for any flag values.
	 */
	public static void refreshStandardFonts() {
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 12);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		} else {
			regularFont = new Font("sansserif", Font.PLAIN, 10);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 12);
			boldTextFont = new Font("dialog", Font.BOLD, 12);
			italicTextFont = new Font("dialog", Font.ITALIC, 12);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 10);
			boldTextFont = new Font("sansserif", Font.BOLD, 10);
			italicTextFont = new Font("sansserif", Font.ITALIC, 10);
		}
		
	}
	
	/**
	 * Same result as loadStandardFonts for any flag values.
	 */
	public static void applyStandardFonts() {
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 12);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		} else {
			regularFont = new Font("sansserif", Font.PLAIN, 10);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 12);
			boldTextFont = new Font("dialog", Font.BOLD, 12);
			italicTextFont = new Font("dialog", Font.ITALIC, 12);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 10);
			boldTextFont = new Font("sansserif", Font.BOLD, 10);
			italicTextFont = new Font("sansserif", Font.ITALIC, 10);
		}
		
	}
	
	/**
	 * Reached from selectFontSet for any unlisted id, such as 0 or -1. Gives the same fonts as
	 * loadStandardFonts.
	 */
	public static void useStandardFonts() {
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 12);
			boldFont = new Font("dialog", Font.BOLD, 12);
			italicFont = new Font("dialog", Font.ITALIC, 12);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		} else {
			regularFont = new Font("sansserif", Font.PLAIN, 10);
			boldFont = new Font("sansserif", Font.BOLD, 10);
			italicFont = new Font("sansserif", Font.ITALIC, 10);
			smallFont = new Font("sansserif", Font.PLAIN, 8);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 8);
		}
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 12);
			boldTextFont = new Font("dialog", Font.BOLD, 12);
			italicTextFont = new Font("dialog", Font.ITALIC, 12);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 10);
			boldTextFont = new Font("sansserif", Font.BOLD, 10);
			italicTextFont = new Font("sansserif", Font.ITALIC, 10);
		}
		
	}
	
	/**
	 * Each size is one step above the standard set. Example: with largeFonts true and dialogFonts
	 * false, regular becomes dialog 14, small becomes sansserif 11, and the text fonts become
	 * sansserif 11.
	 */
	public static void loadLargeFonts() {
		if (largeFonts) {
			regularFont = new Font("dialog", Font.PLAIN, 14);
			boldFont = new Font("dialog", Font.BOLD, 14);
			italicFont = new Font("dialog", Font.ITALIC, 14);
			smallFont = new Font("sansserif", Font.PLAIN, 11);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 11);
		} else {
			// Without largeFonts, regular, bold and italic become sansserif 11, and the small pair
			// becomes sansserif 10.
			regularFont = new Font("sansserif", Font.PLAIN, 11);
			boldFont = new Font("sansserif", Font.BOLD, 11);
			italicFont = new Font("sansserif", Font.ITALIC, 11);
			smallFont = new Font("sansserif", Font.PLAIN, 10);
			smallItalicFont = new Font("sansserif", Font.ITALIC, 10);
		}
		// With dialogFonts, the text fonts become dialog 14. Otherwise they are sansserif 11,
		// matching the non-large general size.
		if (dialogFonts) {
			regularTextFont = new Font("dialog", Font.PLAIN, 14);
			boldTextFont = new Font("dialog", Font.BOLD, 14);
			italicTextFont = new Font("dialog", Font.ITALIC, 14);
		} else {
			regularTextFont = new Font("sansserif", Font.PLAIN, 11);
			boldTextFont = new Font("sansserif", Font.BOLD, 11);
			italicTextFont = new Font("sansserif", Font.ITALIC, 11);
		}
		
	}
	
	/**
	 * Only stores the flag; call a load method afterwards to rebuild the fonts.
	 */
	public static void setLargeFonts(boolean value) {
		largeFonts = value;
	}
	
	/**
	 * Only stores the flag; the text fonts change at the next load call.
	 */
	public static void setDialogFonts(boolean value) {
		dialogFonts = value;
	}
}
