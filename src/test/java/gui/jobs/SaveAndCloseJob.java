package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import engine.xml.LocalRequestFileInteraction;

import gui.MainFrame;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Job "save and close": what is entered is saved in the form's local copy, closing asks whether
 * to save, and the form opens again as it was left.
 */
public class SaveAndCloseJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();
            JobSupport.onEdt(() -> frame.manageToken("1001"));
            JCheckBox consent = JobSupport.find(frame, JCheckBox.class, c -> "Dic_Presa_Visione".equals(c.getName()));
            JobSupport.onEdt(() -> consent.setSelected(true));
            JobSupport.onEdt(() -> JobSupport.menuItem(frame, "Salva").doClick());
            HashMap saved = new LocalRequestFileInteraction("1001").openFile();
            assertEquals("checked", JobSupport.field(saved, 1, "Dic_Presa_Visione").getValue());
            assertEquals("Rossi", JobSupport.field(saved, 2, "Dat_Cognome").getValue());

            JobSupport.onEdt(() -> consent.setSelected(false));
            // closing the question with the window's button keeps the form open as it is
            JobSupport.answerDialogs(JOptionPane.CLOSED_OPTION);
            JobSupport.onEdt(() -> JobSupport.call(frame, "closeAction"));
            assertNotNull(JobSupport.get(frame, "currentPanel"));
            assertFalse(consent.isSelected());
            JobSupport.answerDialogs(JOptionPane.NO_OPTION);
            JobSupport.onEdt(() -> JobSupport.call(frame, "closeAction"));
            assertEquals("checked", JobSupport.field(new LocalRequestFileInteraction("1001").openFile(), 1, "Dic_Presa_Visione").getValue());

            JobSupport.onEdt(() -> frame.manageToken("1001"));
            assertTrue(JobSupport.find(frame, JCheckBox.class, c -> "Dic_Presa_Visione".equals(c.getName())).isSelected());
        });
    }
}
