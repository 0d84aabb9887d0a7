package gui.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.MainFrame;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Job "forms to fill in": the list shows every downloaded form with its employer, its worker (or
 * "Richiesta numerica" for a form without one) and its model.
 */
public class FormsToFillJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = new MainFrame();
            // the recap's first "Visualizza" opens the forms to fill in
            JobSupport.clickLater(JobSupport.find(frame, AbstractButton.class, b -> b.getText().contains("Visualizza")));
            assertTrue(JobSupport.waitFor(() -> JobSupport.find(frame, JLabel.class, l -> "Santos Maria".equals(l.getText())) != null, 60000));
            assertNotNull(JobSupport.find(frame, JLabel.class, l -> "Richiesta numerica".equals(l.getText())));
            assertNotNull(JobSupport.find(frame, JLabel.class, l -> "Rossi Mario".equals(l.getText())));
        });
    }
}
