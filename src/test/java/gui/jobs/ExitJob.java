package gui.jobs;

import gui.MainFrame;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Job "exit" (and start): the program starts from Main as a user starts it, and ends from its
 * menu once the user confirms. Main writes its log in resources/logs, which ClientJobsTest reads.
 */
public class ExitJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            MainFrame frame = null;
            for (Frame f : Frame.getFrames())
                if (f instanceof MainFrame && f.isShowing())
                    frame = (MainFrame) f;
            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            JobSupport.clickLater(JobSupport.menuItem(frame, "Esci"));
            Thread.sleep(120000);
            throw new AssertionError("the program did not end");
        });
    }
}
