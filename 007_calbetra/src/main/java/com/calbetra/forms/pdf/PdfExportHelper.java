/*
 * Exports a frame's document to PDF in two stages. First, a PdfExporter writes an XSL-FO document
 * through a UTF-8 writer to "fo-input.xml" in the working directory. Then Apache FOP reads that
 * file back and renders it into the named PDF file. Errors in either stage are printed to stderr,
 * not thrown.
 */
package com.calbetra.forms.pdf;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.swing.IFFrame;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.xml.sax.InputSource;

/**
 * Helper for PDF export.
 */
public class PdfExportHelper {
    /**
     * The private constructor keeps the class from being instantiated; callers use the static
     * method.
     */
    private PdfExportHelper() { }
    
    /**
     * Create an exporter in non-dialog mode. This writes the XSL-FO
     * document to the file "fo-input.xml", then immediately feeds it
     * to Apache FOP to produce the given PDF file.
     */
    public static void exportPdf(IFFrame frame, String pdfFileName) {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream("fo-input.xml"), "UTF-8"));
            // Because a writer is supplied, the exporter turns off its preview dialog and marks
            // itself as using the given writer.
            PdfExporter exporter = new PdfExporter(writer);
            // If the element found under "B" is not a FormsetNode, this cast throws a
            // ClassCastException, which the catch below does not handle.
            FormsetNode node = 
                (FormsetNode) 
                frame.getDocumentModel().findElement("B");
            exporter.printFrame(frame, (PrintSettings) null);
            exporter.printFormSetAll(frame, node, true);
            exporter.finishPrinting(frame, (Runnable) null);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the FOP stage, so no PDF is produced from a partly written FO
            // file.
            return;
        } finally {
            // The writer is flushed and closed before FOP opens the same file, so the whole FO
            // text is on disk when it is read.
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
        OutputStream outStream = null;
        FileInputStream inStream = null;
        try {
            // This runs only if writing the FO file succeeded.
            Driver driver = new Driver();
            driver.setRenderer(Driver.RENDER_PDF);
            inStream = new FileInputStream("fo-input.xml");
            driver.setInputSource(new InputSource(inStream));
            outStream = new FileOutputStream(pdfFileName);
            driver.setOutputStream(outStream);
            driver.run();
        } catch (FOPException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the run succeeded.
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
