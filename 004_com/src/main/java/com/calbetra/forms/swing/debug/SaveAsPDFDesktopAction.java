/*
 * Sets up the save-as-PDF action for the desktop variant: it hands its two resource keys to the
 * superclass and writes the PDF through the two-argument PdfWriter.write call.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.fk.api.pdf.PdfOptions;
import com.calbetra.fk.api.output.PdfWriter;

import java.io.IOException;
import java.io.OutputStream;

public class SaveAsPDFDesktopAction extends AbstractSaveAsPDFAction {

    private static final long serialVersionUID = -7612882334754199743L;

    public SaveAsPDFDesktopAction() {
        super("pdf.desktop", "pdf.desktop.description");
    }

    @Override
    protected void writePdf(PdfWriter pdfWriter, PdfOptions pdfOptions, OutputStream out) throws IOException {
        pdfWriter.write(pdfOptions, out);
    }
}
