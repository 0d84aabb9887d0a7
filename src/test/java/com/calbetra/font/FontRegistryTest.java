/*
 * Checks the fonts FontRegistry returns after its static large-fonts and dialog-fonts flags are
 * set and a set is selected or the standard fonts reloaded. Because those flags are static,
 * resetFlags clears both and reloads after each test, so one test's settings do not reach the
 * next.
 */
package com.calbetra.font;

import static org.junit.Assert.assertEquals;

import java.awt.Font;

import org.junit.After;
import org.junit.Test;

/**
 * The 2007 font sets: the UI fonts follow the large-fonts flag, the text fonts follow the
 * dialog-fonts flag, and font set 2 is the only larger set.
 */
public class FontRegistryTest {

    @After
    public void resetFlags() {
        FontRegistry.setLargeFonts(false);
        FontRegistry.setDialogFonts(false);
        FontRegistry.loadStandardFonts();
    }

    /**
     * Compares the logical family name, the style and the point size.
     */
    private static void assertFont(String family, int style, int size, Font font) {
        assertEquals(family, font.getName());
        assertEquals(style, font.getStyle());
        assertEquals(size, font.getSize());
    }

    @Test
    public void standardSetIsSmallSansserif() {
        FontRegistry.setLargeFonts(false);
        FontRegistry.setDialogFonts(false);
        FontRegistry.selectFontSet(1);
        assertFont("sansserif", Font.PLAIN, 10, FontRegistry.getRegularFont());
        assertFont("sansserif", Font.BOLD, 10, FontRegistry.getBoldFont());
        assertFont("sansserif", Font.PLAIN, 8, FontRegistry.getSmallFont());
        assertFont("sansserif", Font.PLAIN, 10, FontRegistry.getRegularTextFont());
    }

    @Test
    public void largeFontsSwitchOnlyTheUiFonts() {
        FontRegistry.setLargeFonts(true);
        FontRegistry.setDialogFonts(false);
        FontRegistry.loadStandardFonts();
        assertFont("dialog", Font.PLAIN, 12, FontRegistry.getRegularFont());
        assertFont("sansserif", Font.ITALIC, 10, FontRegistry.getSmallItalicFont());
        // the text fonts follow the dialog-fonts flag alone
        assertFont("sansserif", Font.BOLD, 10, FontRegistry.getBoldTextFont());
    }

    @Test
    public void fontSetTwoIsLarger() {
        FontRegistry.setLargeFonts(false);
        FontRegistry.setDialogFonts(true);
        // With set 2 and the dialog-fonts flag on, the UI fonts grow to 11 and 10 points and the
        // italic text font becomes dialog at 14.
        FontRegistry.selectFontSet(2);
        assertFont("sansserif", Font.PLAIN, 11, FontRegistry.getRegularFont());
        assertFont("sansserif", Font.PLAIN, 10, FontRegistry.getSmallFont());
        assertFont("dialog", Font.ITALIC, 14, FontRegistry.getItalicTextFont());
    }

    @Test
    public void unknownFontSetFallsBackToStandard() {
        FontRegistry.setLargeFonts(true);
        // The unknown number 99 gives the standard set's large-fonts variant.
        FontRegistry.selectFontSet(99);
        assertFont("dialog", Font.BOLD, 12, FontRegistry.getBoldFont());
    }
}
