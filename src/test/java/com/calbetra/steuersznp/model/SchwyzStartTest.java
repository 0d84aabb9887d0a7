package com.calbetra.steuersznp.model;

import static com.calbetra.WindowSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.launch.LaunchTarget;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.steuersznp.dialogs.WelcomeFrame;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Schwyz start as IFApplicationLauncher does it (-Dcom.calbetra.main=...steuersznp.model.SteuerApplication,
 * locale de_CH so the Schwyz config/application is read): the application is created by name, registers
 * its document types and shows its welcome window, whose buttons send their commands.
 * Needs a display (xvfb-run) and deductions/deductions.script in the working folder.
 */
public class SchwyzStartTest {

    private static final String MAIN = "com.calbetra.steuersznp.model.SteuerApplication";

    private final List<IFFrame> frames = new ArrayList<IFFrame>();

    private static Locale locale;

    @BeforeClass
    public static void launcher() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        locale = Locale.getDefault();
        // the preferences go under the user's home
        System.setProperty("user.home", Files.createTempDirectory("schwyz-home").toString());
        System.setProperty("com.calbetra.main", MAIN);
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
    }

    @AfterClass
    public static void restoreLocale() {
        System.clearProperty("com.calbetra.language");
        System.clearProperty("com.calbetra.region");
        if (locale != null)
            Locale.setDefault(locale);
    }

    /** An application installs the wait cursor once; the one the launcher made gives it up. */
    private static void stopWaitCursor() {
        try {
            com.calbetra.util.PlatformUtils.removeWaitCursor();
        } catch (IllegalArgumentException notRunning) {
            // no application installed it yet
        }
    }

    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (IFFrame frame : frames)
                    frame.dispose();
            }
        });
    }

    @Test
    public void startCreatesApplicationAndWelcomeWindow() throws Exception {
        stopWaitCursor();
        final LaunchTarget target = (LaunchTarget) Class.forName(System.getProperty("com.calbetra.main")).newInstance();
        assertTrue(target instanceof SteuerApplication);
        SteuerApplication app = (SteuerApplication) target;
        assertEquals("SZnP", SteuerApplication.getConfigString("application.name"));
        for (int year = 2003; year <= 2012; year++)
            assertTrue(FormsDocumentRegistry.getInstance().getDoctypes().contains("SZnP" + year));
        assertEquals(".sznp2012", FormsDocumentRegistry.getInstance().getFileExtension("SZnP2012"));

        IFFrame frame = show(app);
        assertTrue(frame instanceof WelcomeFrame);
        assertTrue(frame.isVisible());
        assertEquals("Steuererklärung 2012 Natürliche Personen", frame.getTitle());
        assertEquals(app.getApplicationVersion(), ((AbstractButton) named(frame, "Version")).getText());
    }

    @Test
    public void welcomeButtonsSendTheirCommands() throws Exception {
        final List<String> commands = new ArrayList<String>();
        stopWaitCursor();
        SteuerApplication app = new SteuerApplication() {
            @Override
            public void executeCommand(Component component, String cmd, Object option) {
                commands.add(cmd);
            }
        };
        final IFFrame frame = show(app);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                for (String name : new String[] {"NewButton", "OpenButton", "ManageButton", "PreferenceButton", "QuitButton"})
                    ((AbstractButton) named(frame, name)).doClick();
                // a second click on "new" within five seconds is dropped
                ((AbstractButton) named(frame, "NewButton")).doClick();
                // the manual is the frame's own command (opens Wegleitung_2012.pdf if there is one)
                ((AbstractButton) named(frame, "ManualButton")).doClick();
            }
        });
        assertEquals(java.util.Arrays.asList("NEW", "OPEN", "MANAGE", "PREFS", "QUIT"), commands);
    }

    private IFFrame show(final SteuerApplication app) throws Exception {
        // no question about automatic update checks while the test runs
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        // closing the test's last window quits the application: not the test's JVM
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.setInteractive(false);
                app.newDocument();
            }
        });
        // let the welcome window finish what it queued on showing
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        IFFrame frame = app.getMainFrame();
        assertNotNull(frame);
        frames.add(frame);
        return frame;
    }
}
