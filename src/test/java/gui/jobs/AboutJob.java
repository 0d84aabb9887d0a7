/*
 * Opens the about dialog through its help menu item and waits up to 60 seconds for a showing
 * window of class gui.AboutDialog. It then clicks the dialog's close button and requires that the
 * window stops showing within another 60 seconds.
 */
package gui.jobs;

import static org.junit.Assert.assertNotNull;

import gui.MainFrame;

/**
 * Job "about": the help menu shows the program's information, and its button closes it.
 */
public class AboutJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            MainFrame frame = new MainFrame();
            JobSupport.clickLater(JobSupport.menuItem(frame, "Informazioni su Sportello Unico Immigrazione"));
            java.awt.Window about = JobSupport.waitForWindow(w -> w.getClass().getName().equals("gui.AboutDialog"), 60000);
            JobSupport.clickLater(JobSupport.button(about, "Chiudi"));
            assertNotNull(about);
            if (!JobSupport.waitFor(() -> !about.isShowing(), 60000))
                throw new AssertionError("about still open");
        });
    }
}
