/*
 * Runs one print job for a frame and then chains a PDF export of the same formsets. preparePrint
 * must return true first; otherwise the method returns, nothing is printed and no export follows.
 * The font context, page format, offset, scale and mode are copied from the frame into PrintUtils
 * before any formset is printed, so they apply to each printFormset call. afterPrint then receives
 * a new ExportPdfTask built from this job, and that task reaches the frame through this object's
 * frame field.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds data for one print job to be sent asynchronously to the print driver.
 */

final class FClosure17 implements Runnable
{

    /**
     * Owner of this job.
     */

    final FormsDesktopFrame frame;

    /**
     * Tells to remove extra forms.
     */

    private final boolean suppressExtraForms;

    /**
     * Sequence of formsets to be printed.
     */

    private final Vector formSets;
    
    /**
     * Prepares a new print job.
     */

    FClosure17 (
        FormsDesktopFrame frame,
        boolean suppressExtraForms,
        Vector formSets
    )
    {
        super ();
        this.frame = frame;
        // suppressExtraForms applies to this print only. The chained export sets its own value and
        // does not read this field.
        this.suppressExtraForms = suppressExtraForms;
        this.formSets = formSets;
    }

    /**
     * Prints the data.
     */

    public void run ()
    {
        boolean ready = PrintUtils.preparePrint
        (
            frame,
            frame.getApplication ().getPreferences (),
            null
        );
        
        // A refused preparation returns before the try block, so afterPrint is never called and no
        // export is handed on.
        if (! ready)
        {
            return;
        }
        
        try
        {
            PrintUtils.setFontContext 
            (
                frame
                .getFormsSupport ()
                .getFontContext ()
            );

            PrintUtils.setPageFormat
            (
                frame
                .getFormsDescriptor ()
                .getPageFormat ()
            );

            PrintUtils.setPageOffset
            (
                frame
                .getFormsDescriptor ()
                .getPageOffset ()
            );

            PrintUtils.setPageScale 
            (
                frame
                .getFormsDescriptor ()
                .getPageScale ()
            );

            PrintUtils.setPrintMode
            (
                frame
                .getFormsDescriptor ()
                .getPrintMode ()
            );
            
            PrintUtils.setSuppressExtraForms
            (
                suppressExtraForms
            );

            // Formsets are printed in Vector order. The same Vector is passed on to the export, so
            // changing it after construction affects both jobs.
            Enumeration en = formSets.elements ();
            while (en.hasMoreElements ())
            {
                FormsetNode fsn =
                (FormsetNode)
                en.nextElement ();

                PrintUtils.printFormset 
                (
                    frame,
                    fsn,
                    false
                );
            }
        }
        finally
        {
            // Because this is in finally, the export task is still handed to afterPrint when a
            // setter or a formset print throws.
            PrintUtils.afterPrint
            (
                frame,
                new ExportPdfTask 
                (
                    this,
                    formSets
                )
            );
        }
    }

}
