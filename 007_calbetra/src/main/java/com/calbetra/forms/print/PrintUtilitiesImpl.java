package com.calbetra.forms.print;

import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Things that every com.calbetra.forms.print utilities implementation should be able to do.
 */
public interface PrintUtilitiesImpl extends PrintCallbacks {

    /**
     * Returns the insets of a standard table cell.
     */
    public Insets getCellInsets();

    /**
     * Returns the occurrence index of the page being printed.
     */
    public int getCurrentOccurrenceIndex();

    /**
     * Returns the font metrics correction, typically useful with stock java
     * font metrics.
     */
    public float getFontMetricsCorrection();

    /**
     * Returns the page size in pixels relative to a printer context.
     */
    public Dimension getPageSize(int orientation);

    /**
     * Returns the scaling factor for text widths.
     */
    public double getPrintScale();

    /**
     * Returns true if a page setup dialog exists.
     */
    public boolean hasPageSetup();

    /**
     * Prompts the user for page setup parameters and stores the changes in a
     * preferences model.
     * @return true if the paper size was changed.
     */
    public boolean pageSetup(IFPreferencesModel preferences);

    /**
     * Prints a single form.
     */
    public void printForm(IFFrame frame, FieldResolver model, String name);

    /**
     * Prints one instance of a form set. If override is false, then the printed
     * attribute is honored. If override==true, a single copy is printed.
     */
    public void printForm(IFFrame frame, FormsetNode form, int index, boolean override);

    /**
     * Prints a complete form set. If override is false, then the printed
     * attribute is honored. If override==true, a single copy of the form set is
     * printed
     */
    public void printFormSet(IFFrame frame, FormsetNode root, boolean override);

    /**
     * Prints a single page.
     */
    public void printPage(IFFrame frame, PrintItem item);

    /**
     * Returns true if this back end needs to map text individually to the java
     * printing font space.
     */
    public boolean printTextGlobal();

    /**
     * Starts a print job.
     */
    public boolean startPrinting(IFFrame frame, IFPreferencesModel preferences);

    /**
     * Ends printing; the callback runs once printing has finished.
     */
    public void stopPrinting(IFFrame frame, Runnable finishCallback);

    /**
     * Returns true if this back end supports text rotation.
     */
    public boolean supportsTextRotation();
}
