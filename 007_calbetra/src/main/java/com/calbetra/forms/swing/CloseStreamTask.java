package com.calbetra.forms.swing;

import com.calbetra.util.ErrorLog;

import java.io.OutputStream;

/**
 * Closes the export stream once the export has finished.
 */

final class CloseStreamTask implements Runnable
{
    /**
     * Previous export job that this one depends on.
     */
    final ExportPdfTask exportTask;

    /**
     * Destination stream to be closed.
     */
    private final OutputStream outStream;

    /**
     * Creates the task for the given stream.
     */

    CloseStreamTask (
        ExportPdfTask exportTask,
        OutputStream outStream
    )
    {
        super ();
        this.exportTask = exportTask;
        this.outStream = outStream;
    }

    /**
     * Flushes and closes the stream.
     */
    public void run ()
    {
        // Print state is reset before the stream is closed.
        exportTask
        .printTask
        .frame
        .getFormsDescriptor ()
        .clearPrintForms ();
        
        // A failure to flush or close is logged, not rethrown, because this task runs at the end
        // of the print and export chain.
        try
        {
            outStream.flush ();
            outStream.close ();
        }
        catch (Exception ex)
        {
            ErrorLog.exception (ex);
        }
    }
}
