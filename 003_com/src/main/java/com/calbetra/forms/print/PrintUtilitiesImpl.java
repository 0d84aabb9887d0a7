package com.calbetra.forms.print;

import com.calbetra.forms.model.ElementFactory;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Interface used to abstract implementation of printing
 */
public interface PrintUtilitiesImpl extends PrintSupport {
    /**
     * Factor used to scale fonts for printing.
     */
    public double getPrintScale();

    /**
     * Returns true if rotated text can be printed.
     */
    public boolean supportsTextRotation();

    /**
     * Inset to use around text.
     */
    public Insets getCellInsets();

    /**
     * Returns the correction to apply to FontMetrics when printing.
     */
    public float getFontMetricsCorrection();

    /**
     * the following method is called to print all forms.
     */
    public void printFormSet(IFFrame frame, FormsetNode formset, boolean ignore);

    /**
     * the following method is called to print a single occurrence
     * of a form.
     */
    public void printForm(IFFrame frame, FormsetNode formset, int index, boolean ignore);

    /**
     * Prints a single form page.
     */
    public void printForm(IFFrame frame, ElementFactory data, String formId);

    /** returns the page size in print units for the given orientation. */
    public Dimension getPageSize(int orientation);
    
    /**
     * Adds one prepared page to the job in order. It has no effect unless a job is active.
     */
    public void printPage(IFFrame frame, PrintBlock page);

    /**
     * Begins a new job and discards pages from the previous one. Returns false when no printer job
     * can be obtained.
     */
    public boolean startPrinting(IFFrame frame, IFPreferencesModel prefs);

    /**
     * onDone runs when printing finishes.
     */
    public void stopPrinting(IFFrame frame, Runnable onDone);
    
    /** Whether page setup is supported */
    public boolean hasPageSetup();
    
    /** Shows the page setup dialog and stores changes in the preferences */
    public boolean pageSetup(IFPreferencesModel prefs);
    
    /**
     * Occurrence index of the page currently being printed, or 0 when no page is being printed.
     */
    public int getCurrentOccurrenceIndex();
}
