/*
 * Imports the user's forms, opens the list of forms to fill in and deletes token 1002 twice, first
 * refusing the confirmation and then accepting it. After each attempt it checks the stored lists,
 * and after the second it also checks the token file.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import engine.xml.TokensDBFileInteraction;

import gui.MainFrame;

import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;

/**
 * Job "delete a form": once confirmed, the form leaves the list and its files are removed; a
 * refusal keeps it.
 */
public class DeleteJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();

            // The answer is set before deleteToken runs on the event thread, because the
            // confirmation it opens is modal and onEdt waits until it closes.
            JobSupport.answerDialogs(JOptionPane.NO_OPTION);
            JobSupport.onEdt(() -> frame.deleteToken("1002"));
            assertEquals(2, new TokensDBFileInteraction().getToCompileTokensNumber());

            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            JobSupport.onEdt(() -> frame.deleteToken("1002"));
            assertEquals(Arrays.asList("1001"), new TokensDBFileInteraction().getTokensToCompileList().get("list"));
            assertFalse(new File("resources/tokens/1002.xml").exists());
        });
    }
}
