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
 * Exports a frame's form set to PDF through an intermediate "fo" XML file.
 */
public class FopPdfExporter {

    private FopPdfExporter() {

    }

    /**
     * The fo file is always written to "fo-input.xml" in the working directory, so two exports
     * running at once overwrite each other's input. A failure while writing the fo file is only
     * logged, and conversion is then skipped.
     */
    public static void exportPdf(IFFrame frame, String path) {
        PrintWriter w = null;
        try {
            // Export the data model into our "fo" xml format.
            w = new PrintWriter(
                new OutputStreamWriter(new FileOutputStream("fo-input.xml"), "UTF-8"));
            PdfExporter pexp = new PdfExporter(w);
            // Only the form set named "B" is exported; the cast assumes the model returns a
            // FormsetNode for that name.
            FormsetNode fs = (FormsetNode) frame.getDocumentModel().findElement("B");
            pexp.printFrame(frame, (PrintSettings) null);
            pexp.printFormSetAll(frame, fs, true);
            pexp.finishPrinting(frame, (Runnable) null);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        } finally {
            // Flushing and closing here must come before the converter opens the same file, or it
            // may read a truncated document.
            if (w != null) {
                w.flush();
                w.close();
            }
        }

        if (w.checkError()) {
            return;
        }

        // Call the XML->PDF converter.
        OutputStream stream = null;
        FileInputStream in = null;
        // Conversion errors are printed rather than thrown, so the caller cannot tell whether the
        // PDF at path was produced.
        try {
            Driver driver = new Driver();
            driver.setRenderer(Driver.RENDER_PDF);
            // This input stream is closed in the finally block.
            in = new FileInputStream("fo-input.xml");
            driver.setInputSource(new InputSource(in));
            stream = new FileOutputStream(path);
            driver.setOutputStream(stream);
            driver.run();
        } catch (FOPException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
