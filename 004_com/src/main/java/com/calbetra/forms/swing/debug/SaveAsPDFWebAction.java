/*
 * Sets up the save-as-PDF action for the web variant: it hands its two resource keys to the
 * superclass and writes through PdfWriter.write with false as the third argument.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.fk.api.pdf.PdfOptions;
import com.calbetra.fk.api.output.PdfWriter;

import java.io.IOException;
import java.io.OutputStream;

public class SaveAsPDFWebAction extends AbstractSaveAsPDFAction {

    private static final long serialVersionUID = -5707835502762364199L;

    public SaveAsPDFWebAction() {
        super("pdf.web", "pdf.web.description");
    }

    @Override
    protected void writePdf(PdfWriter pdfWriter, PdfOptions pdfOptions, OutputStream out) throws IOException {
        pdfWriter.write(pdfOptions, out, false);
    }
}
