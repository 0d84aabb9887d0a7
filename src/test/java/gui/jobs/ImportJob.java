/*
 * Runs the import panel twice. With a wrong password the output carries the error message and the
 * not-to-download list stays {0}. With the right credentials 1001 and 1002 enter the to-compile
 * list and 1001's file exists. download fills the fields, clicks the button and waits for the end
 * message, and output reads the panel's text pane.
 */
package gui.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.xml.TokensDBFileInteraction;

import gui.MainFrame;
import gui.ReceiveTokensPanel;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Job "import forms": the import window downloads the user's forms from the ministry; wrong
 * credentials are reported and download nothing.
 */
public class ImportJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            MainFrame frame = new MainFrame();

            ReceiveTokensPanel wrong = download(frame, JobSupport.EMAIL, "Sbagliata1");
            assertTrue(output(wrong).contains("I dati inseriti non risultano corretti"));
            assertArrayEquals(new int[] {0}, new TokensDBFileInteraction().getTokensNotToDownloadList());

            ReceiveTokensPanel panel = download(frame, JobSupport.EMAIL, JobSupport.PASSWORD);
            assertTrue(output(panel), output(panel).contains("Sono stati scaricati 2 moduli informatici"));
            HashMap toCompile = new TokensDBFileInteraction().getTokensToCompileList();
            assertEquals(Arrays.asList("1001", "1002"), toCompile.get("list"));
            assertTrue(new File("resources/tokens/1001.xml").exists());
        });
    }

    static ReceiveTokensPanel download(MainFrame frame, String email, String password) throws Exception {
        ReceiveTokensPanel panel = new ReceiveTokensPanel(frame);
        panel.show();
        // JPasswordField extends JTextField, so the email field is the first JTextField that is
        // not a password field.
        JobSupport.find(panel, JTextField.class, f -> !(f instanceof JPasswordField)).setText(email);
        JobSupport.find(panel, JPasswordField.class, f -> true).setText(password);
        JobSupport.clickLater(JobSupport.button(panel, "  Scarica  "));
        // done() writes "Operazione conclusa" and then the count of forms downloaded
        assertTrue(JobSupport.waitFor(() -> {
            String text = output(panel);
            int end = text.indexOf("Operazione conclusa");
            // The count is searched only after the marker, so an earlier match cannot end the
            // wait; the wrong-password run must also write the count within 60 seconds or the job
            // fails.
            return end >= 0 && text.indexOf("informatic", end) > 0;
        }, 60000));
        return panel;
    }

    static String output(ReceiveTokensPanel panel) {
        return JobSupport.find(panel, JTextPane.class, p -> true).getText();
    }
}
