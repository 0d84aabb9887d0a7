/*
 * Starts the server, clicks the help menu item on the event thread and waits up to 60 seconds for
 * a showing Frame whose title is the help set's title.
 */
package gui.jobs;

import static org.junit.Assert.assertNotNull;

import gui.MainFrame;

import java.awt.Frame;

/**
 * Job "help": the help menu opens the program's help set.
 */
public class HelpJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            MainFrame frame = new MainFrame();
            JobSupport.clickLater(JobSupport.menuItem(frame, "Guida in linea..."));
            assertNotNull(JobSupport.waitForWindow(w -> w instanceof Frame
                    && "Sportello Unico Immigrazione - Guida in linea".equals(((Frame) w).getTitle()), 60000));
        });
    }
}
