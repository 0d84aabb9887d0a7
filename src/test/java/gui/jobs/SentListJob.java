/*
 * Prepares and sends form 1001 without the GUI: it fills and saves the sections, marks the form
 * ready, sends it and marks it sent. It then opens the sent panel of a new MainFrame. The panel
 * must show a label for each of the two names, and the view button must open a report window
 * within 60000 ms.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import engine.xml.LocalRequestFileInteraction;
import engine.xml.TokenFileInteraction;
import engine.xml.TokensDBFileInteraction;
import engine.xml.TypeModelFileInteraction;
import engine.webservices.send.SendRequest;

import gui.JasperReportFrame;
import gui.MainFrame;

import java.util.HashMap;

import javax.swing.JLabel;

/**
 * Job "the sent list": a form sent to the ministry is listed among the sent ones, and can be seen
 * again.
 */
public class SentListJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            // fill in, prepare and send 1001 as the send window does
            TokenFileInteraction token = new TokenFileInteraction("resources/tokens/1001.xml");
            TypeModelFileInteraction model = new TypeModelFileInteraction(token.getTypeModel());
            model.setLavoratoreFields(token.getLavoratore(), token.getProvinciaImpiego());
            model.setCittadinanzaField(token.getLavoratore(), token.getCittadinanza());
            model.setDatoreFields(token.getDatore());
            HashMap sections = model.getSections();
            JobSupport.fillValid(sections);
            new LocalRequestFileInteraction("1001").saveFile(sections, "1001");
            TokensDBFileInteraction db = new TokensDBFileInteraction();
            // The token is marked ready before the send and marked sent only after the ministry's
            // reply starts with '1', the order the send window follows.
            db.markAsReadyToSend("1001");
            assertEquals('1', new SendRequest("1001").send().charAt(0));
            db.markAsSent("1001");

            MainFrame frame = new MainFrame();
            frame.openTokensSentPanel(true);
            assertNotNull(JobSupport.find(frame, JLabel.class, l -> "Rossi Mario".equals(l.getText())));
            assertTrue(JobSupport.find(frame, JLabel.class, l -> "Santos Maria".equals(l.getText())) != null);
            // The click is made without waiting for it, and the report window is then awaited
            // among the open windows.
            JobSupport.clickLater(JobSupport.button(frame, "Visualizza"));
            assertNotNull(JobSupport.waitForWindow(w -> w instanceof JasperReportFrame, 60000));
        });
    }
}
