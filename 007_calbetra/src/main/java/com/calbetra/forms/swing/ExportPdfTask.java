package com.calbetra.forms.swing;

import com.calbetra.font.Dialogs;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.ExporterFactory;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.resource.FormsMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
        this.printTask = printTask;
        this.formSets = formSets;
    }
    
    /**
     * Triggers a PDF export.
     */

    public void run ()
    {
        // Print state is reset before the export configures the exporter.
        printTask
        .frame
        .getFormsDescriptor ()
        .resetPrintState ();
        
        // The code does not check for a null file; a cancelled choice reaches FileOutputStream,
        // which throws NullPointerException, and that exception is not caught here.
        File exportFile = printTask.frame.chooseExportFile ();

        // The config value names the exporter class, and the FO exporter is the default. A null
        // exporter leads to the "pdferror" dialog.
        String className = DocumentApplication.getConfigValue 
        (
            "pdf.export.class"
        );

        PrintExporter2 exp;

        if (className != null)
        {
            exp =
            ExporterFactory
            .create (className);
        }
        else
        {
            exp =
            ExporterFactory
            .create ("com.calbetra.forms.pdf.FOExporter");
        }

        if (exp != null)
        {
            try
            {
                // The stream is closed only by CloseStreamTask; if prepare returns false, the
                // stream stays open.
                FileOutputStream dest =
                new FileOutputStream (exportFile);

                exp.setOutputStream (dest);

                PrintOptions exportOptions = null;
                
                // Export options are passed only when the setting is exactly "yes"; otherwise
                // prepare receives null.
                if 
                (
                    "yes".equals 
                    (
                        printTask
                        .frame
                        .getFormsDescriptor ()
                        .getSetting ("final.export.marked")
                    )
                )
                {
                    exportOptions = 
                    printTask.frame
                    .getFormsSupport ()
                    .getExportOptions 
                    (
                        printTask.frame
                        .getFormsDescriptor ()
                    );
                }

                boolean ready =
                exp.prepare
                (
                    printTask.frame,
                    exportOptions
                );
                
                if (ready)
                {
                    try
                    {
                        exp.setExportMode (true);

                        exp.setFontContext 
                        (
                            printTask
                            .frame
                            .getFormsSupport ()
                            .getFontContext ()
                        );

                        exp.setPageOffset
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .getPageOffset ()
                        );

                        exp.setPageScale
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .getPageScale ()
                        );

                        exp.setPrintMode 
                        (
                            printTask
                            .frame
                            .getFormsDescriptor ()
                            .getPrintMode ()
                        );
                        
                        exp.setSuppressExtraForms
                        (
                            false
                        );
            
                        Enumeration en = formSets.elements ();
                        while (en.hasMoreElements ())
                        {
                            FormsetNode fsn =
                            (FormsetNode)
                            en.nextElement ();

                            exp.exportFormset 
                            (
                                printTask.frame,
                                fsn,
                                false
                            );
                        }
                    }
                    
                    finally
                    {
                        // Closing the stream is handed to afterExport as a follow-up task, so it
                        // happens after the export has finished writing, even if an export call
                        // throws.
                        exp.afterExport 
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
                Dialogs.showFileError
                (
                    printTask.frame,
                    exportFile.getName (),
                    e
                );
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
