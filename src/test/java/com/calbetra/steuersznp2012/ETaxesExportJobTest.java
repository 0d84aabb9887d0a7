package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertTrue;

import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The eTaxes export of a Schwyz 2012 return: the document's SCANTAX_XML command writes the return's
 * XML file (ScanTax02.xml in the user's home) with the taxpayer and the entered values. Needs a
 * display (xvfb-run), run from the repository root.
 */
public class ETaxesExportJobTest extends ReturnWindowSupport {

    @Test
    public void theExportHoldsTheEnteredValues() throws Exception {
        final IFFrame frame = newReturn("FORM_F1");
        onEdt(new Callable<Object>() {
            public Object call() {
                document(frame).setValue("K1_Nachname", "Muster");
                document(frame).setValue("K1_Vorname", "Hans");
                document(frame).setValue("K1_Ort", "Schwyz");
                // the employment total follows the net wages
                IFTableModel wages = (IFTableModel) document(frame).findElement("K2_HEAufstellung");
                wages.addRowBefore(0);
                wages.setValue(0, wages.getColumnIndex("K2_HEBET02"), Long.valueOf(85000));
                frame.executeCommand(null, "SCANTAX_XML", null);
                return null;
            }
        });
        File file = new File(System.getProperty("user.home"), "ScanTax02.xml");
        assertTrue("the export file is written", file.isFile());
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<Name>Muster</Name>"));
        assertTrue(xml, xml.contains("<City>Schwyz</City>"));
        assertTrue(xml, xml.contains("ref=\"Unselbstaendig\""));
        assertTrue(xml, xml.contains("85000"));
    }
}
