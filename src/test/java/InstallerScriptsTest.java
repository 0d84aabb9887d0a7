/*
 * Runs each installer script the way the test expects its host to: `evaluate` gets an `Object[]`
 * with the `InstallerContext` first, then a form component or nulls, and the result is checked or
 * stored back as a context variable. Several tests reuse one context across steps, so variables
 * set earlier stay in force for the assertions after them. The three `InstallerContext` flags are
 * used by the tests as update, unattended and console run, in that order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer scripts I4jScript_Internal_152..175, called the way the installer host calls them. */
public class InstallerScriptsTest {

    /**
     * Gives `whereTheDownloadGoes` an empty folder for its home, created fresh for each test and
     * deleted after it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * All three flags false: the plain interactive run most tests start from.
     */
    private static InstallerContext gui() {
        return new InstallerContext(false, false, false);
    }

    /**
     * Builds an entry whose file name is "setup-<version>.exe" and whose size is 2048 bytes;
     * script 159 shows that size as "2.0 kB" (2048 / 1024 = 2.0).
     */
    private static UpdateDescriptorEntry entry(String version, boolean archive, String comment) throws Exception {
        return new UpdateDescriptorEntry(version, "setup-" + version + ".exe",
                new URL("https://example.org/setup-" + version + ".exe"), 2048, archive, comment);
    }

    @Test
    public void freshInstallOrUpdate() throws Exception {
        InstallerContext fresh = gui();
        InstallerContext update = new InstallerContext(true, false, false);
        // Script 152 answers true for a fresh install and false for an update, and script 153
        // answers the opposite.
        assertEquals(Boolean.TRUE, new I4jScript_Internal_152().evaluate(new Object[]{fresh, new FormComponent(), null, null}));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_152().evaluate(new Object[]{update, new FormComponent(), null, null}));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_153().evaluate(new Object[]{fresh, null}));
        assertEquals(Boolean.TRUE, new I4jScript_Internal_153().evaluate(new Object[]{update, null}));
        // Once the update is confirmed, script 153 answers false again for the same update
        // context.
        update.setVariable("sys.confirmedUpdateInstallation", Boolean.TRUE);
        assertEquals(Boolean.FALSE, new I4jScript_Internal_153().evaluate(new Object[]{update, null}));
        // An `installationKind` of 1 makes script 153 true even for a fresh install, while script
        // 167 stays false for that context.
        fresh.setVariable("installationKind", Integer.valueOf(1));
        assertEquals(Boolean.TRUE, new I4jScript_Internal_153().evaluate(new Object[]{fresh, null}));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_167().evaluate(new Object[]{fresh, null}));
    }

    @Test
    public void programGroupAndLaunchAfterInstall() throws Exception {
        InstallerContext context = gui();
        assertEquals(Boolean.TRUE, new I4jScript_Internal_154().evaluate(new Object[]{context, null}));
        // The flag is set as the string "true", not as a Boolean, and script 154 still reads it as
        // disabled.
        context.setVariable("sys.programGroupDisabled", "true");
        assertEquals(Boolean.FALSE, new I4jScript_Internal_154().evaluate(new Object[]{context, null}));

        assertEquals(Boolean.FALSE, new I4jScript_Internal_155().evaluate(new Object[]{context, null}));
        context.setVariable("executeLauncherAction", Boolean.TRUE);
        assertEquals(Boolean.TRUE, new I4jScript_Internal_155().evaluate(new Object[]{context, null}));
        // Script 155 stays false in an unattended run even when the launcher flag is set.
        InstallerContext unattended = new InstallerContext(false, true, false);
        unattended.setVariable("executeLauncherAction", Boolean.TRUE);
        assertEquals(Boolean.FALSE, new I4jScript_Internal_155().evaluate(new Object[]{unattended, null}));
    }

    @Test
    public void describingAnAvailableUpdate() throws Exception {
        InstallerContext context = gui();
        UpdateDescriptorEntry newest = entry("1.3", true, "Tax tables");
        // The installed version is 1.2 and the descriptor's only entry is 1.3, so the entry is
        // newer.
        context.setVariable("updateDescriptor", new UpdateDescriptor("1.2", Arrays.asList(newest)));
        // Scripts 157 and 164 are false until `updateDescriptorEntry` is set.
        assertEquals(Boolean.FALSE, new I4jScript_Internal_157().evaluate(new Object[]{context}));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_164().evaluate(new Object[]{context}));

        // Stores the result of script 156 under `updateDescriptorEntry`, as the installer would,
        // so the scripts after it read the entry from the context.
        context.setVariable("updateDescriptorEntry", new I4jScript_Internal_156().evaluate(new Object[]{context, null}));
        assertEquals(newest, context.getVariable("updateDescriptorEntry"));
        assertEquals(Boolean.TRUE, new I4jScript_Internal_157().evaluate(new Object[]{context}));
        assertEquals(Boolean.TRUE, new I4jScript_Internal_164().evaluate(new Object[]{context}));
        assertEquals("1.3", new I4jScript_Internal_158().evaluate(new Object[]{context, null}));
        assertEquals("2.0 kB", new I4jScript_Internal_159().evaluate(new Object[]{context, null}));
        assertEquals("Tax tables", new I4jScript_Internal_160().evaluate(new Object[]{context, null}));
        assertEquals("https://example.org/setup-1.3.exe", new I4jScript_Internal_162().evaluate(new Object[]{context, null}));
        // True here because the entry was built with its archive flag set.
        assertEquals(Boolean.TRUE, new I4jScript_Internal_163().evaluate(new Object[]{context, null}));
    }

    @Test
    public void whereTheDownloadGoes() throws Exception {
        // `user.home` is a JVM-wide property, so it is saved here and restored in `finally` to
        // keep the temporary home from leaking into other tests.
        String home = System.getProperty("user.home");
        try {
            File newHome = temp.newFolder("home");
            System.setProperty("user.home", newHome.getPath());
            InstallerContext context = gui();
            // Without a Downloads folder, script 161 gives the home folder itself; once one
            // exists, it gives the Downloads folder.
            assertEquals(newHome.getPath(), new I4jScript_Internal_161().evaluate(new Object[]{context, null}));
            File downloads = new File(newHome, "Downloads");
            assertTrue(downloads.mkdir());
            context.setVariable("updaterDownloadLocation", new I4jScript_Internal_161().evaluate(new Object[]{context, null}));
            assertEquals(downloads.getPath(), context.getVariable("updaterDownloadLocation"));

            context.setVariable("updateDescriptorEntry", entry("1.3", false, ""));
            // Script 170 joins the download location and the entry's file name with the platform
            // separator.
            assertEquals(downloads.getPath() + File.separator + "setup-1.3.exe",
                    new I4jScript_Internal_170().evaluate(new Object[]{context, null}));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void afterTheDownload() throws Exception {
        InstallerContext context = gui();
        // Script 171 is true only for launch selection 0 with a non-archive download; each of the
        // other two cases below turns it false.
        context.setVariable("updaterLaunchSelection", Integer.valueOf(0));
        context.setVariable("isArchive", Boolean.FALSE);
        assertEquals(Boolean.TRUE, new I4jScript_Internal_171().evaluate(new Object[]{context}));
        FormComponent launchChoice = new FormComponent();
        // Script 173 shows the launch choice for a non-archive download and hides it for an
        // archive.
        new I4jScript_Internal_173().evaluate(new Object[]{context, launchChoice, null, null});
        assertTrue(launchChoice.isVisible());

        context.setVariable("isArchive", Boolean.TRUE);
        assertEquals(Boolean.FALSE, new I4jScript_Internal_171().evaluate(new Object[]{context}));
        new I4jScript_Internal_173().evaluate(new Object[]{context, launchChoice, null, null});
        assertFalse(launchChoice.isVisible());
        context.setVariable("isArchive", Boolean.FALSE);
        context.setVariable("updaterLaunchSelection", Integer.valueOf(1));
        assertEquals(Boolean.FALSE, new I4jScript_Internal_171().evaluate(new Object[]{context}));

        // Script 172 gives no arguments for the interactive run, "-c" for a console run and "-q
        // -wait 20" for an unattended run.
        assertArrayEquals(new String[0], (String[]) new I4jScript_Internal_172().evaluate(new Object[]{context, null}));
        assertArrayEquals(new String[]{"-c"}, (String[]) new I4jScript_Internal_172().evaluate(new Object[]{new InstallerContext(false, false, true), null}));
        assertArrayEquals(new String[]{"-q", "-wait", "20"},
                (String[]) new I4jScript_Internal_172().evaluate(new Object[]{new InstallerContext(false, true, false), null}));
    }

    @Test
    public void steeringTheWizard() throws Exception {
        InstallerContext context = gui();
        // In the interactive run, script 165 moves the wizard to screen 1, and script 169 answers
        // true without moving it further.
        new I4jScript_Internal_165().evaluate(new Object[]{context, null, null});
        assertEquals(1, context.getScreenIndex());
        assertEquals(Boolean.TRUE, new I4jScript_Internal_169().evaluate(new Object[]{context, null}));
        assertEquals(1, context.getScreenIndex());

        FormComponent comment = new FormComponent();
        context.setVariable("updaterComment", "");
        // An empty `updaterComment` hides the comment component, and a non-empty one shows it.
        new I4jScript_Internal_166().evaluate(new Object[]{context, comment, null, null});
        assertFalse(comment.isVisible());
        context.setVariable("updaterComment", "Tax tables");
        new I4jScript_Internal_166().evaluate(new Object[]{context, comment, null, null});
        assertTrue(comment.isVisible());

        // Script 168 hides both the Next and Cancel buttons of the wizard.
        new I4jScript_Internal_168().evaluate(new Object[]{context, null});
        assertFalse(context.getWizardContext().isNextButtonVisible());
        assertFalse(context.getWizardContext().isCancelButtonVisible());

        FormComponent choice = new FormComponent();
        new I4jScript_Internal_175().evaluate(new Object[]{context, choice, null, null});
        assertTrue(choice.isEnabled());

        InstallerContext console = new InstallerContext(false, false, true);
        // In console mode, script 165 leaves the screen index at 0.
        new I4jScript_Internal_165().evaluate(new Object[]{console, null, null});
        assertEquals(Boolean.TRUE, new I4jScript_Internal_169().evaluate(new Object[]{console, null}));
        assertEquals(0, console.getScreenIndex());
        new I4jScript_Internal_168().evaluate(new Object[]{console, null});
        // The same choice component was enabled above, so `assertFalse` shows that script 175
        // disables it in console mode rather than just leaving it alone.
        new I4jScript_Internal_175().evaluate(new Object[]{console, choice, null, null});
        assertFalse(choice.isEnabled());
    }
}
