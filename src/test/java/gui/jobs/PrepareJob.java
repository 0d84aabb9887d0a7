/*
 * Opens form 1001 and calls MainFrame's private prepareAction through reflection on the event
 * thread, twice. As imported, the form must open a dialog listing errors under "Pagina 1" and
 * leave nothing ready to send. Once filled with valid values and confirmed, it moves to the
 * ready-to-send list, and one form is left to fill in.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.xml.TokensDBFileInteraction;

import gui.MainFrame;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Job "prepare for sending": a form with errors is refused with the list of its errors; a
 * complete one, once confirmed, becomes ready to send and leaves the forms to fill in.
 */
public class PrepareJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();

            JobSupport.onEdt(() -> frame.manageToken("1001"));
            JobSupport.onEdt(() -> JobSupport.call(frame, "prepareAction"));
            JDialog errors = (JDialog) JobSupport.waitForWindow(w -> w instanceof JDialog
                    && JobSupport.find(w, JLabel.class, l -> "Pagina 1".equals(l.getText())) != null, 60000);
            JobSupport.onEdt(errors::dispose);
            assertEquals(0, new TokensDBFileInteraction().getReadyToSendTokensNumber());

            JobSupport.fillValid((HashMap) JobSupport.get(frame, "sections"));
            JobSupport.onEdt(() -> JobSupport.find(frame, JCheckBox.class, c -> "Dic_Presa_Visione".equals(c.getName())).setSelected(true));
            // The yes answer is set before the second prepareAction so that its confirmation is
            // accepted.
            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            JobSupport.onEdt(() -> JobSupport.call(frame, "prepareAction"));
            assertEquals(1, new TokensDBFileInteraction().getReadyToSendTokensNumber());
            assertTrue(new TokensDBFileInteraction().getTokensReadyToSendList().get("1001") != null);
            // Of the two imported forms, only 1002 is still left to fill in.
            assertEquals(1, new TokensDBFileInteraction().getToCompileTokensNumber());
        });
    }
}
