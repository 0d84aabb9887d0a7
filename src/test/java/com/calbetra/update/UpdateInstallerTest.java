/*
 * Runs UpdateInstaller in a JVM of its own against files downloaded from a local update server,
 * then checks what is left in the program folder. Before each test a fresh server is started and a
 * fresh program folder is made with update/ and receipts/ inside. Each test puts a receipt and a
 * jar into update/ and runs the installer. A signed jar must then sit in the program folder with
 * its receipt gone, while a self-made unsigned jar must stay where it was.
 */
package com.calbetra.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import update.server.UpdateServer;

/**
 * UpdateInstaller, the batch program that installs the downloaded update files, run as it runs: in
 * the program's folder, with the receipts and jars under update/. The files come from the update
 * server stand-in, whose jars are signed with the key of the stand-in certificate if.cer.
 */
public class UpdateInstallerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpdateServer server;
	private File program;

	@Before
	public void startServer() throws Exception {
		// The server serves the files under stubs/update-server, and downloads read its port back
		// through getPort.
		server = new UpdateServer(0, new File("stubs/update-server"));
		server.start();
		program = folder.newFolder("program");
		new File(program, "update").mkdir();
		new File(program, "receipts").mkdir();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Downloads a file of the update server into update/. */
	private File download(String name) throws Exception {
		File file = new File(program, "update/" + name);
		// Each download overwrites any earlier copy of the same name in update/.
		try (InputStream in = new URL("http://localhost:" + server.getPort() + "/" + name).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	private void runInstaller() throws Exception {
		List<String> command = new ArrayList<String>();
		// The installer gets the program folder as its working folder, where it looks for update/.
		// Its class path is Surefire's test class path when that property is set, and otherwise
		// this JVM's own.
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		command.add(UpdateInstaller.class.getName());
		Process process = new ProcessBuilder(command).directory(program).redirectErrorStream(true)
				.redirectOutput(new File(folder.getRoot(), "installer.out")).start();
		// The installer gets 60 seconds. Its combined output goes to installer.out in the
		// temporary folder, so it can be read after a failure.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
	}

	@Test
	public void installsTheSignedJar() throws Exception {
		download("update-10.0.3.receipt");
		File jar = download("update-10.0.3.jar");
		byte[] content = Files.readAllBytes(jar.toPath());

		runInstaller();

		File installed = new File(program, "update-10.0.3.jar");
		assertTrue("the signed jar is installed", installed.isFile());
		// The installed file must match the downloaded bytes exactly, and the copy in update/ must
		// be gone.
		assertArrayEquals(content, Files.readAllBytes(installed.toPath()));
		assertFalse("the installed update file is removed", jar.exists());
	}

	@Test
	public void theReceiptOfAnInstalledUpdateIsRemoved() throws Exception {
		File receipt = download("update-10.0.3.receipt");
		download("update-10.0.3.jar");

		runInstaller();

		assertTrue(new File(program, "update-10.0.3.jar").isFile());
		assertFalse("the receipt is not processed again on the next start", receipt.exists());
	}

	@Test
	public void refusesAnUnsignedJar() throws Exception {
		download("update-10.0.3.receipt");
		File jar = new File(program, "update/update-10.0.3.jar");
		// A jar with one entry and no signature, written under the same name as the downloaded jar
		// in the other tests.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("update-10.0.3.txt"));
			out.write("not signed".getBytes("UTF-8"));
		}

		runInstaller();

		assertFalse("an unsigned jar is not installed", new File(program, "update-10.0.3.jar").exists());
		// The refused jar is left in update/.
		assertTrue(jar.exists());
	}
}
