package gui.jobs;

import gui.MainFrame;
import gui.PreferencesDialog;

/**
 * Job "preferences": unticking "ask before exiting" and saving is kept in the preferences file
 * when the program ends; the program then ends without asking (the JVM exits 0, see
 * ClientJobsTest).
 */
public class PreferencesJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            MainFrame frame = new MainFrame();
            PreferencesDialog dialog = new PreferencesDialog(frame);
            JobSupport.button(dialog, "Prima di uscire").doClick();
            JobSupport.button(dialog, " Salva ").doClick();
            dialog.dispose();
            // no confirmation is asked: this ends the program
            JobSupport.menuItem(frame, "Esci").doClick();
            throw new AssertionError("the program did not end");
        });
    }
}
