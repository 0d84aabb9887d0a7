/*
 * Runs a PDF export as the step that follows a print job. It reaches the owning frame through the
 * FClosure17 it was built with, asks the frame for a destination, and creates an exporter from the
 * configured class name or a default. The exporter is bound to the opened stream, prepared with
 * printFrame, configured from the frame's layout and colour settings, and given each formset in
 * the stored Vector in order. When printFrame succeeds, closing the stream is handed to a
 * CloseStreamTask passed to finishPrinting, which clears the print forms again and flushes and
 * closes the stream. I/O failures are shown as dialogs rather than rethrown.
 */
package com.calbetra.forms.swing;

import com.calbetra.font.Dialogs;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintHelperFactory;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.storage.StorageItem;
import com.calbetra.resource.FormsMessages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds data for one PDF export job to be sent asynchronously 
 * to the export driver.
 */

final class ExportPdfTask implements Runnable
{
    /**
     * Previous print job that this one depends on.
     */
    final FClosure17 printTask;
    /**
     * Sequence of formsets to be exported.
     */

    private final Vector formSets;
    
    /**
     * Prepares a new export job.
     */

    ExportPdfTask (
        FClosure17 printTask,
        Vector formSets
    )
    {
        super ();
        // printTask supplies the frame for every step of run. formSets is the same Vector the
        // print job iterated, so the export covers the same formsets in the same order.
        this.printTask = printTask;
        this.formSets = formSets;
    }
    
    /**
     * Triggers a PDF export.
     */

    public void run ()
    {
        // clearPrintForms runs before the file chooser, so it happens even when the export is
        // abandoned just below.
        printTask
        .frame
        .getFormsDescriptor ()
        .clearPrintForms ();
        
        // A cancelled choice yields a null file, and the export is then abandoned.
        StorageItem exportFile = printTask.frame.chooseExportItem ();
        if (exportFile == null)
        {
            return;
        }

        // A configured 'pdf.export.class' value replaces the built-in exporter class. With no such
        // setting, the FOExporter class name below is used.
        String className = DocumentApplication.getConfigValue 
        (
            "pdf.export.class"
        );

        PrintSession exp;

        if (className != null)
        {
            exp =
            PrintHelperFactory
            .createInstance (className);
        }
        else
        {
            exp =
            PrintHelperFactory
            .createInstance ("com.calbetra.forms.pdf.FOExporter");
        }

        // A null from createInstance skips the export and shows the 'pdferror' message in the else
        // branch. The destination has already been chosen at that point, but no stream is opened
        // for it.
        if (exp != null)
        {
            try
            {
                // The stream is closed by CloseStreamTask once the export starts; if prepare
                // returns false or setup fails, it is closed here.
                OutputStream dest =
                exportFile.openOutputStream ();

                // Starts false, so an exception thrown before printFrame returns is handled the
                // same way as printFrame refusing the frame.
                boolean ready = false;
                try
                {
                    exp.writeTo (dest);

                    PrintSettings exportOptions = null;
                    
                    // Print options are built only when the descriptor's 'final.export.marked'
                    // option equals exactly "yes". Any other value, including null, passes null
                    // options to printFrame.
                    if 
                    (
                        "yes".equals 
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .getOption ("final.export.marked")
                        )
                    )
                    {
                        exportOptions = 
                        printTask.frame
                        .getFormsSupport ()
                        .createPrintOptions 
                        (
                            printTask.frame
                            .getFormsDescriptor ()
                        );
                    }

                    ready =
                    exp.printFrame
                    (
                        printTask.frame,
                        exportOptions
                    );
                }
                finally
                {
                    if (!ready)
                    {
                        dest.close ();
                    }
                }
                
                // Settings are applied only after printFrame has accepted the frame. Antialiasing
                // is always on, and extra forms are never suppressed for export, whereas the print
                // job takes that flag from its caller.
                if (ready)
                {
                    try
                    {
                        exp.setAntialias (true);

                        exp.setPrintMode 
                        (
                            printTask
                            .frame
                            .getFormsSupport ()
                            .getLayoutMode ()
                        );

                        exp.setMonochrome
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .isPrintBlack ()
                        );

                        exp.setGrayscale
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .isPrintWeakBackground ()
                        );

                        exp.setFontName 
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .getPostPrintDialog ()
                        );
                        
                        exp.setSuppressExtraForms
                        (
                            false
                        );
            
                        // Each element is cast to FormsetNode and exported with the frame in
                        // Vector order; the false argument matches the one the print job passes to
                        // printFormset.
                        Enumeration en = formSets.elements ();
                        while (en.hasMoreElements ())
                        {
                            FormsetNode fsn =
                            (FormsetNode)
                            en.nextElement ();

                            exp.printFormSetAll 
                            (
                                printTask.frame,
                                fsn,
                                false
                            );
                        }
                    }
                    
                    finally
                    {
                        // Because this is in finally, once printFrame has succeeded the exporter
                        // always receives the CloseStreamTask, even if a setter or printFormSetAll
                        // throws.
                        exp.finishPrinting 
                        (
                            printTask.frame,
                            new CloseStreamTask 
                            (
                                this,
                                dest
                            )
                        );
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                // A FileNotFoundException from opening the stream is reported with the
                // destination's display name. Any other IOException, including one from the close
                // in the inner finally, goes to the generic error dialog.
                Dialogs.showFileError
                (
                    printTask.frame,
                    exportFile.getDisplayName (),
                    e
                );
            }
            catch (IOException e)
            {
                Dialogs.showError (printTask.frame, e);
            }
        }
        else
        {
            Dialogs.showError
            (
                FormsMessages.getBundle (),
                printTask.frame,
                "pdferror",
                null
            );
        }
    }

}
