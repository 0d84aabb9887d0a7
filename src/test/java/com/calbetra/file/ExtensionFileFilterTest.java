package com.calbetra.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The file filter of the Schwyz 2008/2009 framework (003): which names it accepts and how it
 * turns a name into one with the filter's extension (used when saving under another type).
 */
public class ExtensionFileFilterTest {

    private final ExtensionFileFilter pdfFilter = new ExtensionFileFilter("PDF", new String[] { ".pdf" });

    @Test
    public void transformNameGivesTheNameTheFiltersExtension() {
        assertEquals("Steuererklaerung2009.pdf", pdfFilter.transformName("Steuererklaerung2009.tax"));
        assertEquals("Steuererklaerung2009.pdf", pdfFilter.transformName("Steuererklaerung2009"));
        assertEquals("Beilage.pdf", pdfFilter.transformName("Beilage.pdf"));
        ExtensionFileFilter none = new ExtensionFileFilter("none", new String[0]);
        assertEquals("Steuererklaerung2009.tax", none.transformName("Steuererklaerung2009.tax"));
    }

    @Test
    public void acceptsFoldersAndTheExtensionInAnyCase() {
        assertTrue(pdfFilter.accept(new File("Quittung.PDF")));
        assertTrue(pdfFilter.accept(new File("quittung.pdf")));
        assertFalse(pdfFilter.accept(new File("Steuererklaerung2009.tax")));
        assertTrue(pdfFilter.accept(new File(System.getProperty("java.io.tmpdir"))));
    }
}
