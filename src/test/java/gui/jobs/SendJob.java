/*
 * Fills, ticks consent on and prepares form 1001 against a local ministry server, then sends it
 * from the ready-to-send panel. A first send whose confirmation is closed must leave
 * sendInProgress false. The real send runs under a RepaintManager that records repaints of
 * DoSomethingWindow components requested off the event thread. The job waits up to 60000 ms for
 * the sent-token count to reach one. The server's copy of the request is then checked, and a
 * second, direct send must be refused.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import engine.webservices.exceptions.TokenJustUsedException;
import engine.webservices.send.SendRequest;
import engine.xml.TokensDBFileInteraction;

import gui.DoSomethingWindow;
import gui.MainFrame;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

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
            // the connection check's wait window changes its message on the event thread only
            List<String> offEventThread = new CopyOnWriteArrayList<>();
            // Installed process-wide, so every component's repaint request passes through here.
            // Only requests from a thread other than the EDT whose window is a DoSomethingWindow
            // are recorded, and every request is still handed on to the normal handling.
            RepaintManager.setCurrentManager(new RepaintManager() {
                @Override
                public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                    if (!SwingUtilities.isEventDispatchThread() && SwingUtilities.getWindowAncestor(c) instanceof DoSomethingWindow)
                        offEventThread.add(Thread.currentThread().getName());
                    super.addDirtyRegion(c, x, y, w, h);
                }
            });
            JobSupport.answerDialogs(JOptionPane.YES_OPTION);
            // The test thread does not wait for the click; it polls the tokens database until one
            // token counts as sent.
            JobSupport.clickLater(JobSupport.button(frame, "Invia"));
            assertTrue(JobSupport.waitFor(() -> new TokensDBFileInteraction().getSentTokensNumber() == 1, 60000));
            // The recorded thread names are the failure message, so a failing run shows which
            // threads repainted the wait window.
            assertTrue(offEventThread.toString(), offEventThread.isEmpty());

            String received = new String(server.getState().getReceivedRequest("1001"), "UTF-8");
            assertTrue(received, received.contains("<Dat_CF>RSSMRA75E15H501X</Dat_CF>"));
            assertTrue(received.contains("<presaVisione>checked</presaVisione>"));
            // Exactly one request id must have reached the server, which shows that the cancelled
            // send sent nothing.
            assertEquals(1, server.getState().getReceivedIds().size());
            try {
                // This send goes straight through SendRequest, without the GUI; returning normally
                // instead of throwing TokenJustUsedException fails the job.
                new SendRequest("1001").send();
                fail("sent twice");
            } catch (TokenJustUsedException expected) {
            }
        });
    }
}
