/*
 * Runs each job class of gui.jobs in a JVM of its own and expects it to exit with 0. Before each
 * test, four data folders of 001_gui and the stubs/ministry-server folder are copied into a
 * temporary folder. A free port is then written into the copied urls.xml, and that port and the
 * copied state file are also handed to every job as sui.port and sui.state. Jobs that need a
 * display are skipped on a headless machine. Two tests also check what their job left behind: the
 * stored options, and the log files.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the immigration request client (001_gui), each run against the stand-in of the
 * ministry's services (ministry.server.SportelloServer). The client reads and writes paths
 * relative to its working folder, so each job (a class of gui.jobs) runs in its own JVM whose
 * working folder is a copy of 001_gui's data in a temporary folder: the repository's data files
 * are never written. Jobs that open windows need a display (a virtual one will do).
 */
public class ClientJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File repo;
    private File work;
    private int port;
    private String output;

    @Before
    public void copyWorkingFolder() throws IOException {
        // Falls back to the current folder when basedir is unset.
        repo = new File(System.getProperty("basedir", ".")).getAbsoluteFile();
        work = new File(tmp.getRoot(), "001_gui");
        // Only these four folders of 001_gui are copied into work, which becomes each job's
        // working folder.
        for (String dir : new String[] {"resources", "type_models", "preferences", "images"})
            copy(new File(repo, "001_gui/" + dir).toPath(), new File(work, dir).toPath());
        // The server folder goes next to work, not inside it; the job gets its state file through
        // the sui.state path below.
        copy(new File(repo, "stubs/ministry-server").toPath(), new File(tmp.getRoot(), "ministry-server").toPath());
        // Binding to port 0 lets the system pick a free port; the socket is closed right away so
        // that only its number is kept.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path urls = new File(work, "resources/url/urls.xml").toPath();
        // Only an exact port="8089" attribute is rewritten; a urls.xml without it keeps its own
        // port.
        Files.writeString(urls, Files.readString(urls).replace("port=\"8089\"", "port=\"" + port + "\""));
    }

    @Test
    public void importForms() throws Exception {
        assertJobPasses("ImportJob", true);
    }

    @Test
    public void formsToFillIn() throws Exception {
        assertJobPasses("FormsToFillJob", true);
    }

    @Test
    public void fillInAnApplication() throws Exception {
        assertJobPasses("FillInJob", true);
    }

    @Test
    public void saveAndClose() throws Exception {
        assertJobPasses("SaveAndCloseJob", true);
    }

    @Test
    public void prepareForSending() throws Exception {
        assertJobPasses("PrepareJob", true);
    }

    @Test
    public void preview() throws Exception {
        assertJobPasses("PreviewJob", true);
    }

    @Test
    public void send() throws Exception {
        assertJobPasses("SendJob", true);
    }

    @Test
    public void sendRefused() throws Exception {
        // false: this job and the connection and version checks run without a display, so they are
        // not skipped on a headless machine.
        assertJobPasses("SendRefusalsJob", false);
    }

    @Test
    public void sentList() throws Exception {
        assertJobPasses("SentListJob", true);
    }

    @Test
    public void deleteAForm() throws Exception {
        assertJobPasses("DeleteJob", true);
    }

    @Test
    public void connectionTest() throws Exception {
        assertJobPasses("ConnectionTestJob", false);
    }

    @Test
    public void versionCheck() throws Exception {
        assertJobPasses("VersionCheckJob", false);
    }

    @Test
    public void preferences() throws Exception {
        assertJobPasses("PreferencesJob", true);
        // The job must have stored ExitWithPrompt=NO in the copied options file. output is the
        // console text kept by assertJobPasses.
        String stored = Files.readString(new File(work, "preferences/options.properties").toPath());
        assertTrue(stored, stored.contains("ExitWithPrompt=NO"));
        assertTrue(output.contains("APPLICAZIONE TERMINATA"));
    }

    @Test
    public void proxySettings() throws Exception {
        assertJobPasses("ProxySettingsJob", true);
    }

    @Test
    public void help() throws Exception {
        assertJobPasses("HelpJob", true);
    }

    @Test
    public void about() throws Exception {
        assertJobPasses("AboutJob", true);
    }

    @Test
    public void startAndExit() throws Exception {
        assertJobPasses("ExitJob", true);
        StringBuilder log = new StringBuilder();
        // After the job, only the log files ending in _out.log under resources/logs are joined,
        // and together they must hold the exit message.
        try (Stream<Path> logs = Files.list(new File(work, "resources/logs").toPath())) {
            for (Path p : (Iterable<Path>) logs::iterator)
                if (p.toString().endsWith("_out.log"))
                    log.append(Files.readString(p));
        }
        assertTrue(log.toString(), log.toString().contains("APPLICAZIONE TERMINATA"));
    }

    /** Runs gui.jobs.<job> in the copied working folder and expects it to exit with 0. */
    private void assertJobPasses(String job, boolean needsDisplay) throws Exception {
        // Assume marks the test as skipped, not failed, when there is no display.
        if (needsDisplay)
            Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // the help set is a class path resource of 001_gui
        classPath = new File(repo, "001_gui/src/main/resources") + File.pathSeparator + classPath;
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(classPath);
        // These system properties stand before the class name, so they go to the job's JVM and not
        // to the job as arguments.
        command.add("-Dsui.port=" + port);
        command.add("-Dsui.state=" + new File(tmp.getRoot(), "ministry-server/state.xml"));
        command.add("gui.jobs." + job);
        File outputFile = new File(tmp.getRoot(), job + ".out");
        Process process = new ProcessBuilder(command).directory(work).redirectErrorStream(true)
                .redirectOutput(outputFile).start();
        boolean ended;
        try {
            // Each job gets up to 180 seconds. destroyForcibly in the finally block ends a job
            // that hangs.
            ended = process.waitFor(180, TimeUnit.SECONDS);
        } finally {
            process.destroyForcibly();
        }
        // The output is read before the checks, so either failure message carries the job's full
        // console text.
        output = new String(Files.readAllBytes(outputFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(job + " did not end\n" + output, ended);
        // exitValue is only reached for a job that ended, because otherwise the assertion above
        // fails first.
        assertEquals(job + " failed\n" + output, 0, process.exitValue());
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk lists a folder before its contents, so each directory is created before files
        // are copied into it. The start folder maps to "to" itself, since relativizing it gives an
        // empty path.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
