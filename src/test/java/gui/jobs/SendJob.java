package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import engine.webservices.exceptions.TokenJustUsedException;
import engine.webservices.send.SendRequest;
import engine.xml.TokensDBFileInteraction;

import gui.MainFrame;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import ministry.server.SportelloServer;

/**
 * Job "send": the forms ready to send go to the ministry, which checks and keeps them; a sent
 * form is marked sent, and the ministry refuses it a second time.
 */
public class SendJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            SportelloServer server = JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();
            JobSupport.onEdt(() -> frame.manageToken("1001"));
            JobSupport.fillValid((HashMap) JobSupport.get(frame, "sections"));
            JobSupport.onEdt(() -> JobSupport.find(frame, JCheckBox.class, c -> "Dic_Presa_Visione".equals(c.getName())).setSelected(true));
            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            JobSupport.onEdt(() -> JobSupport.call(frame, "prepareAction"));

            JobSupport.onEdt(() -> frame.openTokensReadyToSendPanel(false));
            // closing the confirmation with the window's button sends nothing
            JobSupport.answerDialogs(JOptionPane.CLOSED_OPTION);
            JobSupport.onEdt(() -> JobSupport.button(frame, "Invia").doClick());
            assertEquals(Boolean.FALSE, JobSupport.get(frame, "sendInProgress"));
            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            JobSupport.clickLater(JobSupport.button(frame, "Invia"));
            assertTrue(JobSupport.waitFor(() -> new TokensDBFileInteraction().getSentTokensNumber() == 1, 60000));

            String received = new String(server.getState().getReceivedRequest("1001"), "UTF-8");
            assertTrue(received, received.contains("<Dat_CF>RSSMRA75E15H501X</Dat_CF>"));
            assertTrue(received.contains("<presaVisione>checked</presaVisione>"));
            assertEquals(1, server.getState().getReceivedIds().size());
            try {
                new SendRequest("1001").send();
                fail("sent twice");
            } catch (TokenJustUsedException expected) {
            }
        });
    }
}
