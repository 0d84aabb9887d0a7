/*
 * Drives the main frame through opening form 1001, filling its sections with valid values and
 * clicking the preview button, then checks the report window that appears. The text of the
 * report's single page is gathered into one string, with '|' after each text element, and each
 * expected value must appear there between two separators.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import gui.JasperReportFrame;
import gui.MainFrame;

import java.util.HashMap;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

/**
 * Job "preview": the form being filled in is shown as the model's report, with its values.
 */
public class PreviewJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();
            JobSupport.onEdt(() -> frame.manageToken("1001"));
            JobSupport.fillValid((HashMap) JobSupport.get(frame, "sections"));
            JobSupport.onEdt(() -> JobSupport.button(frame, "Anteprima").doClick());

            // The report opens in a window of its own, so it is looked up among the open windows,
            // waiting up to 60000 ms.
            JasperReportFrame report = (JasperReportFrame) JobSupport.waitForWindow(w -> w instanceof JasperReportFrame, 60000);
            assertNotNull(JobSupport.find(report, JRViewer.class, v -> true));
            JasperPrint print = (JasperPrint) JobSupport.get(report, "mainPrint");
            // The filled form must come out as exactly one page, because only page 0 is searched
            // below.
            assertEquals(1, print.getPages().size());
            StringBuilder text = new StringBuilder();
            // Only JRPrintText elements carry text. Ending each one with '|' lets the check below
            // match whole element texts, so a value that is only part of a longer text does not
            // pass.
            for (Object e : ((JRPrintPage) print.getPages().get(0)).getElements())
                if (e instanceof JRPrintText)
                    text.append(((JRPrintText) e).getText()).append('|');
            String shown = text.toString();
            for (String value : new String[] {"Rossi", "RSSMRA75E15H501X", "Santos", "tempo pieno", "Fiumicino"})
                if (!shown.contains("|" + value + "|"))
                    throw new AssertionError(value + " not in " + shown);
        });
    }
}
